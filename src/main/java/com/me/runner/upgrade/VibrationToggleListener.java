/*
 * Click handler that flips screen.soundButton and maps its state to the vibration option: toggled
 * sets OptionsManager.setVibrationEnabled(false), untoggled sets it to true.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.codec.Tuning;
import vn.mtx.managers.OptionsManager;
import vn.mtx.managers.SoundManager;

// bat tat rung
final class VibrationToggleListener extends ClickListener {
	MainMenuScreen screen;
	VibrationToggleListener(MainMenuScreen s) {
		super();
		screen = s;
	}
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		screen.game.getAudio().onButtonPressed();
		SoundManager.play(screen.menuScreen.clickSound, Tuning.slideFactor);
		// The toggle happens before the check, so the option follows the button's new state.
		screen.soundButton.toggle();
		if (screen.soundButton.isToggled()) {
			OptionsManager.setVibrationEnabled(false);
		}
		else {
			OptionsManager.setVibrationEnabled(true);
		}
	}
}
