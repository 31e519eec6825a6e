/*
 * On click, calls the audio onButtonPressed hook and plays the parent screen's clickSound at
 * Tuning.slideFactor. It then stores 2 through setTries before selectCharacter(2), so anything
 * that call reads from settingsData already holds 2.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.codec.Tuning;

final class PlayLevel2Listener extends ClickListener {
	final CharacterSelectScreen screen;

	PlayLevel2Listener(CharacterSelectScreen owner) {
		this.screen = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		this.screen.game.getAudio().onButtonPressed();
		vn.mtx.managers.SoundManager.play(this.screen.parentScreen.clickSound, Tuning.slideFactor);
		this.screen.game.settingsData.setTries(2);
		this.screen.selectCharacter(2);
	}
}
