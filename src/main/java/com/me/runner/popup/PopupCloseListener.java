/*
 * Closes the gift popup. It sets stopRequested and blocks until the loader reports loadDone; then,
 * if the map screen is active, it clears the popup's actors and drops the screen's reference to
 * it. Unlike sendGift, it leaves level progress, scores and stage touch unchanged.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.ui.MapScreen;

final class PopupCloseListener extends ClickListener {

	final GiftInvitePopup owner;

	PopupCloseListener(final GiftInvitePopup owner) {
		this.owner = owner;
	}

	@Override
	public final void clicked(final InputEvent event, final float x, final float y) {
		super.clicked(event, x, y);
		this.owner.stopRequested = true;
		// Wait until the picture loader thread has finished
		while (!this.owner.loadDone) {
		}
		if (this.owner.gameLogic.getScreen() instanceof MapScreen) {
			this.owner.clearPopup();
			((MapScreen) this.owner.gameLogic.getScreen()).giftPopup = null;
			((MapScreen) this.owner.gameLogic.getScreen()).stage.j().d(this.owner);
		}
	}
}
