/*
 * Handles a click on the second buy option of a CardTopupPopup. When the counterA balance covers
 * popup.maxAmount, it charges it, raises settingsData.tileCount, shows the new count on optionTwo
 * and refreshes whichever MapScreen or PlayScreen2 popup.game.g() returns. Otherwise it shows a
 * not-enough-coins message whose form depends on that same type check.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.gamelogic.GameController;
import com.me.runner.play.PlayScreen2;

import app.game.ui.MapScreen;
import tofu.fraction.SplitPair;

final class CoinPurchaseListener2 extends ClickListener {
    final CardTopupPopup popup;

    CoinPurchaseListener2(CardTopupPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // A balance equal to maxAmount is enough. Example: a total of 500 with a maxAmount of 200
        // calls split(300), and counterA's toString is then saved through setBonus.
        if (GameController.counterA.total() >= popup.maxAmount) {
            SplitPair pair = GameController.counterA;
            pair.split(GameController.counterA.total() - popup.maxAmount);
            popup.game.settingsData.setBonus(GameController.counterA.toString());
            popup.game.settingsData.tileCount++;
            // The incremented count goes through counterC and is read back from counterC.total(),
            // so tileCount and optionTwo both show what counterC reports.
            GameController.counterC.split(popup.game.settingsData.tileCount);
            popup.game.settingsData.tileCount = GameController.counterC.total();
            popup.optionTwo.setCount(popup.game.settingsData.tileCount);
            if (popup.game.g() instanceof MapScreen) {
                ((MapScreen) popup.game.g()).updateMoneyLabel(Long.toString(GameController.counterA.total()));
            }
            if (popup.game.g() instanceof PlayScreen2) {
                ((PlayScreen2) popup.game.g()).refreshUi();
            }
        } else if (popup.game.g() instanceof MapScreen) {
            popup.game.showPopupOnStage(((MapScreen) popup.game.g()).stage, popup.atlas, GameController.languageBundle.get("popup.textLostCoin"), false, null);
        } else if (popup.game.g() instanceof PlayScreen2) {
            // Only MapScreen and PlayScreen2 get a message, and other types do nothing. This
            // branch uses the other text key, passes true and attaches a
            // CoinPurchaseConfirmListener2 for the follow-up click.
            popup.game.showPopupOnStage(((PlayScreen2) popup.game.g()).intro.f(), popup.atlas, GameController.languageBundle.get("popup.textLostCoinS"), true, new CoinPurchaseConfirmListener2(this));
        }
    }
}
