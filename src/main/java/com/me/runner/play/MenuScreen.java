/*
 * Main menu screen. The constructor picks the small- or large-screen menu atlas, fetches the click
 * sound and menu music, and stops all audio before playing the menu music. It then mounts a
 * MainMenuScreen stage sized to AppSettings and fires three GameController events. onBack acts
 * only after half a second on screen, and dispose stops the music, releases the buttons and
 * releases the stage and screen.
 */
package com.me.runner.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import com.me.runner.codec.Tuning;
import com.me.runner.gamelogic.GameController;
import com.me.runner.upgrade.MainMenuScreen;
import vn.mtx.b.GameApp;
import vn.mtx.screen.AppScreen;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.ScreenUtils;

public final class MenuScreen extends AppScreen {

	public Sound clickSound;
	private TextureAtlas menuAtlas;
	public Music menuMusic;
	public MainMenuScreen menuStage;

	public MenuScreen(GameApp aApp, String aName) {
		super(aApp, aName);

		initialize();
		this.setClearColor(0.1f, 0.1f, .1F);

		if (!GameController.largeScreen) {
			menuAtlas = (TextureAtlas) (getAssets()
					.a("MyDataPacker/outputSD/Menu.txt"));
		} else {
			menuAtlas = (TextureAtlas) (getAssets()
					.a("MyDataPacker/output/Menu.txt"));
		}

		clickSound = (Sound) (getAssets().a(
				"sound/btnClick.ogg", Sound.class));
		menuMusic = (Music) (getAssets().a("sound/nhacMenu.ogg",
				Music.class));

		// Stopping every sound first means the menu music is the only audio left playing.
		getApp().getAudio().stopAll();
		getApp().getAudio().playMusic(menuMusic, Tuning.dashFactor);
		menuStage = new MainMenuScreen(AppSettings.screenWidth, AppSettings.screenHeight,
				menuAtlas, getApp(), this);

		getStage().a(menuStage);
		GameController.onEndEvent();
		GameController.onResumeEvent();
		GameController.onLevelEvent();
	}

	@Override
	public final void onBack() {
		super.onBack();

		// leaves the game unless the menu is busy
		if (getTime() > 0.5F) {
			// Example: a press at getTime() 0.3 does nothing; at 0.8, with pendingScreen 2 and
			// playPending false, the exit call runs.
			if (menuStage.pendingScreen != 4 && !menuStage.playPending)
				Gdx.a.l_();
		}

	}

	@Override
	public final void render(float delta) {

		super.render(delta);

	}


	@Override
	public final void dispose() {
		super.dispose();


		getApp().getAudio().stopMusic();

        menuStage.releaseButtons();

		getStage().b().d();
        ScreenUtils.releaseScreen(this);
        System.gc();
	}

}
