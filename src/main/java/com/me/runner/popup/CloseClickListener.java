/*
 * Close handler for FriendListPopup: it raises loadAborted, spins until the loader sets
 * loadFinished, then removes the popup from the MapScreen stage and releases and nulls that
 * screen's levelPopup. gameLogic.g() must be a MapScreen, or the cast throws.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.ui.MapScreen;

final class CloseClickListener extends ClickListener {
	final FriendListPopup owner;

	CloseClickListener(FriendListPopup owner) {
		this.owner = owner;
	}

	@Override
	public final void clicked(InputEvent e, float x, float y) {
		/* SET FLAG INTERUPT LOAD ITEM */
		super.clicked(e, x, y);
		owner.loadAborted = true;
		while (!owner.loadFinished) {
		}
		((MapScreen) owner.gameLogic.g()).stage.j().d(owner);
		((MapScreen) owner.gameLogic.g()).levelPopup.release();
		((MapScreen) owner.gameLogic.g()).levelPopup = null;
	}
}
