/*
 * Click handler that, after ClickListener's own handling, asks the owning CharacterSelectScreen to
 * slideTo position 3.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class OpenLevel3Listener extends ClickListener {
	final CharacterSelectScreen screen;

	OpenLevel3Listener(CharacterSelectScreen owner) {
		this.screen = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		this.screen.slideTo(3);
	}
}
