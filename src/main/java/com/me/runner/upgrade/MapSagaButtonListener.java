package com.me.runner.upgrade;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.codec.Tuning;
import com.me.runner.gamelogic.GameController;
import vn.mtx.managers.SoundManager;

final class MapSagaButtonListener extends ClickListener {
	MainMenuScreen screen;
	MapSagaButtonListener(MainMenuScreen s) {
		super();
		screen = s;
	}
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		screen.screenManager.getAudio().onButtonPressed();
		SoundManager.play(screen.gameApp.clickSound, Tuning.slideFactor);
		// State 5 tells the menu screen that the map saga was chosen; it is set before loading
		// begins.
		screen.state = 5;
		if (!GameController.smallScreen)
		{
			// free menu assets
			 screen.screenManager.getAssets().getManager().b("MyDataPacker/outputSD/Menu.txt");
			 // load data mapsaga
			 screen.screenManager.getAssets().getManager().b("MyDataPacker/outputSD/mapsaga.txt", TextureAtlas.class);
			 ((GameController)screen.screenManager).showLoading(screen.gameApp.getStage());
		}
		else
		{
			// crossfadeout tu menu-to-mapsaga, sau do moi start loading mapsaga asset
			AlphaAction o = Actions.a(1.0F);
			
			screen.gameApp.getStage().j().a(Touchable.disabled);				
		
			screen.gameApp.getStage().a(o);
			// load truc tiep
			screen.screenManager.getAssets().getManager().b("MyDataPacker/output/mapsaga.txt", TextureAtlas.class);
		}
 		
		// The upgrade sound effect is queued in both branches.
		screen.screenManager.getAssets().getManager().b("sound/btnNangCapDo.ogg", Sound.class);
	}

}
