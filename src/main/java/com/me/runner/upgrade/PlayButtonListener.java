package com.me.runner.upgrade;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.codec.Tuning;
import com.me.runner.gamelogic.GameController;
import vn.mtx.screen.AppScreen;
import vn.mtx.managers.SoundManager;

final class PlayButtonListener extends ClickListener {
	MainMenuScreen screen;
	PlayButtonListener(MainMenuScreen s) {
		super();
		screen = s;
	}
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// The base click handling runs twice in this method, once before the sound and once after
		// it.
		super.clicked(event, x, y);
		screen.game.getAudio().onButtonPressed();
		SoundManager.play(screen.menuScreen.clickSound, Tuning.slideFactor);
		super.clicked(event, x, y);
		screen.game.getAudio().stopMusic();
		//Cac file nay phuc vu cho load game truc tiep
    	screen.game.getAudio().stopAll();
    	// The two branches differ in atlas folder: outputSD is used when largeScreen is false,
    	// output when it is true.
    	if (!GameController.largeScreen) {
    		((GameController)screen.game).drawLoadingOverlay(((AppScreen) screen.game.getScreen()).getStage());
    		// The menu atlas is passed without a type here, matching the unload-style call used
    		// for freeing menu assets elsewhere.
    		screen.game.getAssets().getManager().b("MyDataPacker/outputSD/Menu.txt");
    		screen.game.getAssets().getManager().b("MyDataPacker/outputSD/Play.txt", TextureAtlas.class);
    		screen.game.getAssets().getManager().b("MyDataPacker/outputSD/Playddl.txt", TextureAtlas.class);
		}
		else {
			// crossfadeout tu menu-to-play, sau do moi start loading play asset
			AlphaAction o = Actions.a(1.0F);
			screen.menuScreen.getStage().j().a(Touchable.disabled);				
    		screen.menuScreen.getStage().a(o);
    		
	    	// load game truc tiep
	    	screen.game.getAssets().getManager().b("MyDataPacker/output/Play.txt", TextureAtlas.class);
			screen.game.getAssets().getManager().b("MyDataPacker/output/Playddl.txt", TextureAtlas.class);
		}
    	
    	// Game music is queued in both branches, after the atlases.
    	screen.game.getAssets().getManager().b("sound/dai_duong_lam.ogg", Music.class);

		// These flags are read by the screen on its next update to perform the switch to play.
		screen.playRequested = true;
		screen.releaseButtons();
		screen.playPending = true;
	}
}
