/*
 * Click listener for the alert that opens when the zero-star coins counter reaches 3; it stops all
 * sounds through the popup's game, then asks the shop handler to buy item 1.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PopupUnlockListener extends ClickListener {
	final LevelResultPopup2 popup;

	PopupUnlockListener(final LevelResultPopup2 popup) {
		super();
		this.popup = popup;
	}

	@Override
	public final void clicked(final InputEvent event, final float x, final float y) {
		super.clicked(event, x, y);

		popup.game.controller.stopAllSounds();
		popup.game.getGame().shopHandler.buyItem(1);
	}
}
