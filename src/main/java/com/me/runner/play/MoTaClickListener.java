/*
 * Click handler on the UpgradeScreen that plays click feedback on every click and, on the first
 * click only, sets selectedChapter to 0, disables touch on the stage's j() and passes asset paths
 * to the app asset manager's b call. The paths and extra work depend on
 * GameController.largeScreen, and a sound path is passed in both cases.
 */
package com.me.runner.play;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.codec.Tuning;
import com.me.runner.gamelogic.GameController;
import vn.mtx.managers.SoundManager;

final class MoTaClickListener extends ClickListener {
	final UpgradeScreen screen;

	MoTaClickListener(UpgradeScreen screen) {
		super();

		this.screen = screen;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		// Feedback sits outside the guard, so it plays on repeat clicks as well.
		this.screen.getApp().getAudio().onButtonPressed();
		SoundManager.play(this.screen.clickSound, Tuning.slideFactor);

		// goToMapRequested makes repeated clicks harmless, so only the first click resets selectedChapter
		// and queues loads.
		if (!this.screen.goToMapRequested) {
			// The flag is set before any other work in the block.
			this.screen.goToMapRequested = true;
			((GameController) this.screen.getApp()).selectedChapter = 0;
			this.screen.getStage().j().setTouchable(Touchable.disabled);
			// Small screens load the outputSD atlases behind a loading overlay; large screens
			// load only the output map atlas.
			if (!GameController.largeScreen) {
				((GameController) this.screen.getApp())
						.drawLoadingOverlay(screen.getStage());
				this.screen.getApp().getAssets().getManager()
						.b("MyDataPacker/outputSD/MoTa.txt");
				this.screen.getApp().getAssets().getManager()
						.b("MyDataPacker/outputSD/mapsaga.txt",
								TextureAtlas.class);
			} else {
				// Instead of the loading overlay, this branch adds Actions.a(1.0F) to the stage.
				AlphaAction appCrossThread = Actions.a(1.0F);
				this.screen.getStage().j().setTouchable(Touchable.disabled);
				this.screen.getStage().a(appCrossThread);
				this.screen.getApp().getAssets().getManager()
						.b("MyDataPacker/output/mapsaga.txt", TextureAtlas.class);
			}
			// Passed in both branches, after that branch's atlases.
			this.screen.getApp().getAssets().getManager()
					.b("sound/btnNangCapDo.ogg");
		}
	}

}
