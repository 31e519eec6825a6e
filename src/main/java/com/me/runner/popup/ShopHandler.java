/*
 * Spends the coin balance held in GameController.counterA and writes the new balance through
 * settingsData. buyItem costs 15000 and adds 10 or 15 time, saves timeRemaining and refreshes the
 * money text on an UpgradeScreen or a MapScreen. buyRevive costs 10000, hides the popup and
 * restarts the round on PlayScreen2. With too few coins, each method only shows the lost-coin
 * popup and charges nothing. Popups go on the current screen's own stage where one is known.
 */
package com.me.runner.popup;

import com.me.runner.play.PlayScreen2;
import com.me.runner.play.UpgradeScreen;
import com.me.runner.card.SettingsStore;

import app.game.ui.MapScreen;

public final class ShopHandler {
    /**
     * Controller whose screen, settings and time every purchase acts on; held for the handler's
     * life.
     */
    private com.me.runner.gamelogic.GameController game;

    public ShopHandler(com.me.runner.gamelogic.GameController game) {
        this.game = game;
    }

    public final void buyItem(int itemType) {
        // The check uses >=, so a balance of exactly 15000 can buy and leaves 0.
        if (com.me.runner.gamelogic.GameController.counterA.total() >= 15000) {
            // An itemType other than 0 or 1 matches no case, so nothing is charged, although the
            // money text below is still refreshed.
            switch (itemType) {
                case 0:
                    // Buy 10 extra time
                    com.me.runner.gamelogic.GameController.counterA.split(com.me.runner.gamelogic.GameController.counterA.total() - 15000);
                    game.settingsData.setBonus(com.me.runner.gamelogic.GameController.counterA.toString());
                    game.addTime(10);
                    // PlayScreen and MapScreen get the popup on their own stage; any other screen
                    // goes through showPopup.
                    if (game.getScreen() instanceof com.me.runner.play.PlayScreen) {
                        game.showPopupOnStage(((com.me.runner.play.PlayScreen) game.getScreen()).stage, null, AlertPopup.textThanhCong10life, false, null);
                    } else if (game.getScreen() instanceof MapScreen) {
                        game.showPopupOnStage(((MapScreen) game.getScreen()).stage, null, AlertPopup.textThanhCong10life, false, null);
                    } else {
                        game.showPopup(null, AlertPopup.textThanhCong10life, false, null);
                    }
                    // Saved after addTime has run, so the stored text reflects the time just
                    // bought.
                    SettingsStore.saveScore(Integer.toString(game.timeRemaining));
                    break;
                case 1:
                    // Buy 15 extra time
                    com.me.runner.gamelogic.GameController.counterA.split(com.me.runner.gamelogic.GameController.counterA.total() - 15000);
                    game.settingsData.setBonus(com.me.runner.gamelogic.GameController.counterA.toString());
                    game.addTime(15);
                    if (game.getScreen() instanceof com.me.runner.play.PlayScreen) {
                        game.showPopupOnStage(((com.me.runner.play.PlayScreen) game.getScreen()).stage, null, AlertPopup.textThanhCong15life, false, null);
                    } else if (game.getScreen() instanceof MapScreen) {
                        game.showPopupOnStage(((MapScreen) game.getScreen()).stage, null, AlertPopup.textThanhCong15life, false, null);
                    } else {
                        game.showPopup(null, AlertPopup.textThanhCong15life, false, null);
                    }
                    SettingsStore.saveScore(Integer.toString(game.timeRemaining));
                    break;
            }
            // Runs for every affordable call, so an UpgradeScreen or a MapScreen shows the
            // post-purchase balance as a decimal string.
            if (game.getScreen() instanceof UpgradeScreen) {
                ((UpgradeScreen) game.getScreen()).setMoneyText(Long.toString(com.me.runner.gamelogic.GameController.counterA.total()));
            } else if (game.getScreen() instanceof MapScreen) {
                ((MapScreen) game.getScreen()).updateMoneyLabel(Long.toString(com.me.runner.gamelogic.GameController.counterA.total()));
            }
        } else {
            // The lost-coin message uses the same screen-type choice as the success popups.
            if (game.getScreen() instanceof com.me.runner.play.PlayScreen) {
                game.showPopupOnStage(((com.me.runner.play.PlayScreen) game.getScreen()).stage, null, AlertPopup.textLostCoin, false, null);
            } else if (game.getScreen() instanceof MapScreen) {
                game.showPopupOnStage(((MapScreen) game.getScreen()).stage, null, AlertPopup.textLostCoin, false, null);
            } else {
                game.showPopup(null, AlertPopup.textLostCoin, false, null);
            }
        }
    }

    /**
     * A revive costs 10000, with the same >= rule, so exactly 10000 ends at 0.
     */
    public final void buyRevive() {
        if (com.me.runner.gamelogic.GameController.counterA.total() >= 10000) {
            com.me.runner.gamelogic.GameController.counterA.split(com.me.runner.gamelogic.GameController.counterA.total() - 10000);
            game.settingsData.setBonus(com.me.runner.gamelogic.GameController.counterA.toString());
            // The popup on the PlayScreen2 stage is hidden before resetHearts and startGame run.
            game.hidePopup(((PlayScreen2) game.getScreen()).stage);
            if (game.getScreen() instanceof PlayScreen2) {
                ((PlayScreen2) game.getScreen()).resetHearts();
                ((PlayScreen2) game.getScreen()).startGame();
            }
        } else {
            // Casts the current screen to PlayScreen2, so this path expects that screen to be
            // showing.
            game.showPopupOnStage(((PlayScreen2) game.getScreen()).stage, null, AlertPopup.textLostCoin, false, null);
        }
    }
}
