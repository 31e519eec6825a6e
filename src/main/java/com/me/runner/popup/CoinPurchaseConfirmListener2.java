/*
 * Click listener for the not-enough-coins message: after the base ClickListener handling, it calls
 * CardTopupPopup.loadTopupAtlas on the popup that its CoinPurchaseListener2 holds.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CoinPurchaseConfirmListener2 extends ClickListener {
    final CoinPurchaseListener2 listener;

    CoinPurchaseConfirmListener2(CoinPurchaseListener2 listener2) {
        this.listener = listener2;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // The popup comes from the parent CoinPurchaseListener2, so this listener has no popup
        // reference of its own.
        CardTopupPopup.loadTopupAtlas(listener.popup);
    }
}
