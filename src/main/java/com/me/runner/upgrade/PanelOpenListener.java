/*
 * Opens the top-up popup. It passes the root to c, sets the root's g value to 0 and rebuilds its b
 * values from v() with the fourth value set to 0. It then starts an action on the root and gives
 * the info button x = screenWidth while making it untouchable.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import vn.mtx.settings.AppSettings;

final class PanelOpenListener extends ClickListener {
    final TopUpPopup owner;

    PanelOpenListener(TopUpPopup topUpPopup) {
        this.owner = topUpPopup;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        super.clicked(inputEvent, f, f2);
        this.owner.c(this.owner.root);
        this.owner.root.g(0.0f);
        this.owner.root.b(this.owner.root.v().p, this.owner.root.v().q, this.owner.root.v().r, 0.0f);
        this.owner.root.a(Actions.b(Actions.c(1.0f, 1.0f, 0.5f, Interpolation.I), Actions.b(0.5f)));
        this.owner.infoButton.a(Actions.a(Actions.a(AppSettings.screenWidth, this.owner.infoButton.k()), new PendingAction(this)));
        // Touch stays off until PanelCloseListener's EnableInfoButtonAction runs, because the
        // PendingAction queued here completes without changing it.
        this.owner.infoButton.setTouchable(Touchable.disabled);
    }
}
