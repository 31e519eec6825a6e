/*
 * Runs on the thread ImageLoadStarter starts. Each row already in registeredImages gets its stored
 * region, and the rest go through loadAvatar one by one. After an abort the remaining rows are
 * skipped, but loadFinished is still set at the end.
 */
package com.me.runner.popup;

import com.me.runner.gamelogic.GameController;

final class FriendImageLoader implements Runnable {
	final FriendListPopup owner;

	FriendImageLoader(ImageLoadStarter starter) {
		this.owner = starter.owner;
	}

	@Override
	public void run() {
		for (int i = 0; i < owner.friendTable.B().b; i++) {
			if (owner.loadAborted)
				continue;
			if (GameController.registeredImages.containsKey(((TaskRow) owner.friendTable.B().a(i)).name)) {
				((TaskRow) owner.friendTable.B().a(i)).setAvatar(GameController.registeredImages
						.get(((TaskRow) owner.friendTable.B().a(i)).name).region);
			} else {
				/* START LOAD */
				owner.loadAvatar(((TaskRow) owner.friendTable.B().a(i)).name, ((TaskRow) owner.friendTable.B().a(i)));
			}
		}
		owner.loadFinished = true;
	}
}
