/*
 * Click handler on the UpgradeScreen that acts only while openTopUpRequested is false. It disables
 * stage touch, plays click feedback, calls stopAll on the audio and copies mode and the panel's
 * currentTab into the GameController. It then sets selectedChapter to 0, passes NapThe atlas paths
 * to the app asset manager's b call, and sets openTopUpRequested and buttonsLocked.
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

final class NapTheClickListener extends ClickListener {
	final UpgradeScreen screen;

	NapTheClickListener(UpgradeScreen screen) {
		super();

		this.screen = screen;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		// Unlike MoTaClickListener, the sound is inside the guard here, so repeat clicks are
		// silent.
		if (!this.screen.openTopUpRequested) {
			this.screen.getStage().j().setTouchable(Touchable.disabled);
			this.screen.getApp().getAudio().onButtonPressed();
			SoundManager.play(this.screen.clickSound, Tuning.slideFactor);
			this.screen.getApp().getAudio().stopAll();
			((GameController) this.screen.getApp()).levelCount = this.screen.mode;
			// When panel is null, starsB keeps whatever value it had.
			if (this.screen.panel != null) {
				((GameController) this.screen.getApp()).starsB = this.screen.panel.currentTab;
			}

			((GameController) this.screen.getApp()).selectedChapter = 0;
			// Small screens draw the loading overlay and pass MoTa.txt plus the outputSD NapThe
			// atlas; large screens add Actions.a(1.0F) to the stage and pass only the output
			// NapThe atlas.
			if (!GameController.largeScreen) {
				((GameController) this.screen.getApp())
						.drawLoadingOverlay(this.screen.getStage());
				this.screen.getApp().getAssets().getManager()
						.b("MyDataPacker/outputSD/MoTa.txt");
				this.screen.getApp().getAssets().getManager()
						.b("MyDataPacker/outputSD/NapThe.txt", TextureAtlas.class);
			} else {
				AlphaAction appCrossThread = Actions.a(1.0F);
				this.screen.getStage().j().setTouchable(Touchable.disabled);
				this.screen.getStage().a(appCrossThread);
				this.screen.getApp().getAssets().getManager()
						.b("MyDataPacker/output/NapThe.txt", TextureAtlas.class);
			}
			// The guard flag is set only after the paths are passed; from then on this listener
			// ignores clicks.
			this.screen.openTopUpRequested = true;
			this.screen.buttonsLocked = true;
		}
	}

}
