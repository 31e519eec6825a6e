/*
 * On click, calls the audio onButtonPressed hook and plays the parent screen's clickSound at
 * Tuning.slideFactor, then calls buyAvatar(3). Unlike the PlayLevel listeners, it leaves the tries
 * setting unchanged.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.codec.Tuning;

final class SelectLevel3Listener extends ClickListener {
	final CharacterSelectScreen screen;

	SelectLevel3Listener(CharacterSelectScreen owner) {
		this.screen = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		this.screen.game.getAudio().onButtonPressed();
		vn.mtx.managers.SoundManager.play(this.screen.parentScreen.clickSound, Tuning.slideFactor);
		this.screen.buyAvatar(3);
	}
}
