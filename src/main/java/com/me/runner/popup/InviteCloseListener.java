/*
 * Closes an InvitePopup. It asks the popup's download to stop and waits for the popup's idle flag.
 * Only when popup.gameLogic.g() is a MapScreen does it call disposeAll and clear that screen's
 * shopPopup.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.ui.MapScreen;

final class InviteCloseListener extends ClickListener {
    final InvitePopup popup;

    InviteCloseListener(InvitePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // downloadPicture checks this flag before each read and then returns 0.
        popup.stopRequested = true;
        // wait until the running download notices the stop request
        while (!popup.idle) {
        }
        // For any other type, the flags are still set but nothing is torn down.
        if (popup.gameLogic.g() instanceof MapScreen) {
            popup.disposeAll();
            ((MapScreen) popup.gameLogic.g()).shopPopup = null;
            ((MapScreen) popup.gameLogic.g()).stage.j().d(popup);
            ((MapScreen) popup.gameLogic.g()).getStage().j().a(Touchable.enabled);
        }
    }
}
