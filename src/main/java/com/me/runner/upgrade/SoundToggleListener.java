/*
 * Click handler for the music button. After the click sound it flips screen.musicButton. A toggled
 * button turns the music option off and stops music. Otherwise the option is turned on, all audio
 * is stopped and the menu track starts with Tuning.dashFactor.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.codec.Tuning;
import vn.mtx.managers.OptionsManager;
import vn.mtx.managers.SoundManager;

// bat-tat tieng
final class SoundToggleListener extends ClickListener {
	MainMenuScreen screen;
	SoundToggleListener(MainMenuScreen s) {
		super();
		screen = s;
	}
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		screen.game.getAudio().onButtonPressed();
		SoundManager.play(screen.menuScreen.clickSound, Tuning.slideFactor);

		// The toggle comes first, so isToggled reports the new state, and toggled means music off.
		screen.musicButton.toggle();
		if (screen.musicButton.isToggled()) {
			OptionsManager.setMusicEnabled(false);
			screen.menuScreen.getApp().getAudio().stopMusic();
		}
		else {
			OptionsManager.setMusicEnabled(true);
			// stopAll is called before playMusic, so the menu track is started only after the stop
			// call.
			screen.menuScreen.getApp().getAudio().stopAll();
			screen.menuScreen.getApp().getAudio().playMusic(screen.menuScreen.menuMusic, Tuning.dashFactor);
		}
	}
}
