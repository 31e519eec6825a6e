/*
 * Click listener for the popup's start button: after the base ClickListener handling in
 * super.clicked, it calls the popup's package-private startLevel.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class StartButtonListener extends ClickListener {
	final LevelResultPopup popup;
	
	StartButtonListener(LevelResultPopup popup) {
		super();
		this.popup = popup;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		this.popup.startLevel();
	}
}
