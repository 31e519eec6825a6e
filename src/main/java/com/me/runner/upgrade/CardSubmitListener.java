/*
 * Handles a click on the card panel's send toggle. It raises the overlay, reads both text fields
 * and the carrier index, hands them to the client's submitCard, then shows a popup and gives the
 * stage's j() Touchable.disabled.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.popup.AlertPopup;

final class CardSubmitListener extends ClickListener {
   final CardInputPanel panel;

   CardSubmitListener(CardInputPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      this.panel.gameState.showOverlay();
      // The fields are read at click time through E(), and nothing here checks them. Empty text
      // reaches submitCard exactly as typed.
      String pin = this.panel.pinField.E();
      String serial = this.panel.serialField.E();
      // carrierIndex is 0 unless setCarrier has changed it.
      this.panel.gameState.clientB.submitCard(pin, serial, this.panel.carrierIndex);
      this.panel.gameState.showPopup(null, AlertPopup.textDoiSms, false, null);
      // This runs after the popup is requested. Touchable.disabled is the libGDX value that
      // excludes an actor from hit detection.
      this.panel.gameScreen.getStage().j().a(Touchable.disabled);
   }
}
