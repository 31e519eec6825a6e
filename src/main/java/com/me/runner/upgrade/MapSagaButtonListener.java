/*
 * Handles the map saga button. After the click sound it sets screen 5 as pending. It then passes
 * map atlas paths to the asset manager, from the outputSD folder when largeScreen is false and
 * from output otherwise, and finally passes a button sound path typed as Sound.
 */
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
		screen.game.getAudio().onButtonPressed();
		SoundManager.play(screen.menuScreen.clickSound, Tuning.slideFactor);
		// Set before either branch runs, so both screen sizes record the same target.
		screen.pendingScreen = 5;
		// On small screens the menu atlas path goes in alone, then the map atlas with
		// TextureAtlas.class, then the loading overlay is drawn on the menu stage. Large screens
		// instead hand an AlphaAction built with 1.0F to the menu stage.
		if (!GameController.largeScreen)
		{
			// free menu assets
			 screen.game.getAssets().getManager().b("MyDataPacker/outputSD/Menu.txt");
			 // load data mapsaga
			 screen.game.getAssets().getManager().b("MyDataPacker/outputSD/mapsaga.txt", TextureAtlas.class);
			 ((GameController)screen.game).drawLoadingOverlay(screen.menuScreen.getStage());
		}
		else
		{
			// crossfadeout tu menu-to-mapsaga, sau do moi start loading mapsaga asset
			AlphaAction o = Actions.a(1.0F);
			
			screen.menuScreen.getStage().j().a(Touchable.disabled);				
		
			screen.menuScreen.getStage().a(o);
			// load truc tiep
			screen.game.getAssets().getManager().b("MyDataPacker/output/mapsaga.txt", TextureAtlas.class);
		}
 		
		// Runs on both branches, after the atlas calls.
		screen.game.getAssets().getManager().b("sound/btnNangCapDo.ogg", Sound.class);
	}

}
