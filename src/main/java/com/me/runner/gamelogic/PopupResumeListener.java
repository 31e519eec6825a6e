/*
 * Click listener for the continue button, which only the pause view creates; after the base
 * handling it calls resumeGame.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PopupResumeListener extends ClickListener {
	final LevelResultPopup2 popup;

	PopupResumeListener(final LevelResultPopup2 popup) {
		super();
		this.popup = popup;
	}

	@Override
	public final void clicked(final InputEvent event, final float x, final float y) {
		super.clicked(event, x, y);
		popup.resumeGame();
	}
}
