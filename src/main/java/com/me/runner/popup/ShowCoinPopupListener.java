/*
 * Click listener for a CardTopupPopup that calls popup.restoreTouch() after the base ClickListener
 * handling and does nothing else.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ShowCoinPopupListener extends ClickListener {
    final CardTopupPopup popup;

    ShowCoinPopupListener(CardTopupPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        popup.restoreTouch();
    }
}
