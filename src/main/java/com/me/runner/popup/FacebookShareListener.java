/*
 * Sends a platform request to every checked friend row of an InvitePopup, then holds the clicking
 * thread until GameController.connectionError turns true. If the map screen is current, it also
 * stops the avatar worker, waits for it to report idle, disposes the popup and removes it from the
 * stage before re-enabling touch on the map stage.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import app.game.ui.MapScreen;
import com.me.runner.gamelogic.GameController;

import java.util.ArrayList;

final class FacebookShareListener extends ClickListener {

    final InvitePopup screen;

    FacebookShareListener(InvitePopup owner) {
        super();
        screen = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Names are gathered in row order, then copied into both an array and an ArrayList because
        // sendRequest takes the recipients in both forms.
        Array selectedIds = new Array();
        for (int i = 0; i < screen.friendItems.size; i++) {
            CheckableTaskRow row = screen.friendItems.get(i);
            if (row.checked) {
                selectedIds.add(row.name);
            }
        }
        String[] userIDs = new String[selectedIds.size];
        ArrayList<String> friends = new ArrayList<>();
        for (int i = 0; i < selectedIds.size; i++) {
            userIDs[i] = (String) selectedIds.get(i);
            friends.add((String) selectedIds.get(i));
        }
        // The message text is looked up in the current language bundle at send time.
        GameController.platform.sendRequest(friends, screen.maxInvites, userIDs, 1,
                GameController.languageBundle.get("textFacebook.requestOpenMap"));
        // Spins until the platform callback raises the flag.
        while (!GameController.connectionError) {
        }
        if (screen.gameLogic.getScreen() instanceof MapScreen) {
            // stopRequested makes ShareWorker skip its remaining rows, and idle is set only when
            // that loop ends, so disposal waits until no avatar load is still touching the rows.
            screen.stopRequested = true;
            while (!screen.idle) {
            }
            screen.disposeAll();
            ((MapScreen) screen.gameLogic.getScreen()).shopPopup = null;
            ((MapScreen) screen.gameLogic.getScreen()).stage.getRoot().removeActor(screen);
            ((MapScreen) screen.gameLogic.getScreen()).getStage().getRoot().setTouchable(Touchable.enabled);
        }
        // Cleared after removal so a later send waits for a fresh callback.
        GameController.connectionError = false;
    }
}
