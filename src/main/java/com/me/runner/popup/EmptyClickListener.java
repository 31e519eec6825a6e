/*
 * Listener given to each friend row by addFriend; its clicked does nothing, not even call
 * super.clicked.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class EmptyClickListener extends ClickListener {
	final FriendListPopup owner;

	EmptyClickListener(FriendListPopup owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent e, float x, float y) {
	}
}
