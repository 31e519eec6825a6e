/*
 * Closes an InvitePopup2: it raises cancelled so the download loop and the worker stop, waits
 * until the worker sets loaded, then empties GameController.playerRecords and removes the popup
 * from the map stage.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.ui.MapScreen;
import com.me.runner.gamelogic.GameController;

final class InviteCloseListener2 extends ClickListener {

    final InvitePopup2 popup;

    InviteCloseListener2(InvitePopup2 owner) {
        popup = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Raising cancelled first makes downloadImage return 0 at its next loop check and the
        // worker skip its remaining rows, so the wait below does not run through every row.
        popup.cancelled = true;
        while (!popup.loaded) {
        }
        // Removing from the end keeps the remaining indices valid while the whole array is
        // emptied.
        for (int i = GameController.playerRecords.size - 1; i >= 0; i--) {
            GameController.playerRecords.removeIndex(i);
        }
        ((MapScreen) popup.game.getScreen()).stage.getRoot().removeActor(popup);
    }
}
