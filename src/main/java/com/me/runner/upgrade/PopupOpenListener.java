/*
 * On touch down, adds the menu's languagePopup to the menu group with c and calls setState(true)
 * on languageButton. It then lets ClickListener's own touchDown decide the return value.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PopupOpenListener extends ClickListener {
	final MainMenuScreen screen;

	PopupOpenListener(MainMenuScreen owner) {
		this.screen = owner;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button) {

		this.screen.c(this.screen.languagePopup);
		this.screen.languageButton.setState(true);
		return super.touchDown(event, x, y, pointer, button);
	}
}
