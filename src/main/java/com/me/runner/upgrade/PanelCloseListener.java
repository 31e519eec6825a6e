/*
 * Handles the top-up popup's close click: passes the popup root to d, then gives the info button
 * an action built from a new x value, its current k() and EnableInfoButtonAction.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import vn.mtx.settings.AppSettings;

final class PanelCloseListener extends ClickListener {
    final TopUpPopup owner;

    PanelCloseListener(TopUpPopup topUpPopup) {
        this.owner = topUpPopup;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        super.clicked(inputEvent, f, f2);
        this.owner.d(this.owner.root);
        // With screenWidth 800, l() returning 100 and a scale of 1, the first value is 800 - 100 -
        // 10 = 690; on open it is screenWidth itself.
        this.owner.infoButton.a(Actions.a(Actions.a((AppSettings.screenWidth - this.owner.infoButton.l()) - (AppSettings.getScaleX() * 10.0f), this.owner.infoButton.k()), new EnableInfoButtonAction(this)));
    }
}
