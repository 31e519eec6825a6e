/*
 * Click handler that runs the default ClickListener handling and then sends the game home through
 * GamePopup.goHome.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PauseClickListener extends ClickListener {
	final GamePopup gamePopup;

	PauseClickListener(GamePopup gamePopup) {
		this.gamePopup = gamePopup;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		gamePopup.goHome();
	}
}
