/*
 * Click handler that, after default click handling, calls stopAllSounds on the game's controller
 * and then asks the shop handler to buy item 0.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ReplayClickListener extends ClickListener {
	final GamePopup gamePopup;

	ReplayClickListener(GamePopup gamePopup) {
		this.gamePopup = gamePopup;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		gamePopup.game.controller.stopAllSounds();
		gamePopup.game.getGame().shopHandler.buyItem(0);
	}
}
