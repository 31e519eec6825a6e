/*
 * Handles the send button. With exactly three friends selected, it sends a request for the popup's
 * itemType through the platform, passing the chosen ids both as a list and as an array together
 * with a localized message. Otherwise it shows a localized hint popup on the map screen. It
 * neither closes the popup nor calls sendGift.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.ui.MapScreen;
import com.me.runner.gamelogic.GameController;

import java.util.ArrayList;

final class SendGiftListener extends ClickListener {

	final GiftInvitePopup owner;

	SendGiftListener(final GiftInvitePopup owner) {
		this.owner = owner;
	}

	@Override
	public final void clicked(final InputEvent event, final float x,
                      final float y) {
		super.clicked(event, x, y);
		// FriendToggleListener never lets the count pass 3, so this branch means a full selection.
		if (this.owner.selectedCount == 3) {
			int idx = 0;
			final String[] uids = new String[3];
			final ArrayList<String> self = new ArrayList<String>();
			// Collect the ids of the first three selected friends
			for (int i = 0; i < this.owner.friendCards.size; ++i) {
				final TaskPopup obj = this.owner.friendCards.get(i);
				if (obj.selected) {
					uids[idx] = obj.title;
					self.add(obj.title);
					++idx;
					// idx counts the ids stored so far; after the third (idx 3) the loop stops, so
					// the three-slot array is never overrun.
					if (idx <= 2)
						continue;
					break;
				}
			}
			GameController.platform.sendRequest(
					self,
					this.owner.itemType, uids, 2,
					GameController.languageBundle
							.get("textFacebook.requestSendItem"));
		} else {
			this.owner.gameLogic
					.showPopupOnStage(
							((MapScreen) this.owner.gameLogic
									.getScreen()).stage,
							null,
							GameController.languageBundle
									.get("popupSendGift.textSendThreeFriends"),
							false, null);
		}
	}
}
