/*
 * Runs the purchase chosen in the sale dialog. It reads the option the select listeners stored in
 * SaleDialog.selectedOption, and each option is tied to a group of slot indices and a price string
 * from settingsData. A purchase goes ahead only when the group's slots are not all at getMin()
 * zero and GameController.counterA.total() covers the parsed price. It then passes the remainder
 * to counterA.split, saves counterA's text through setBonus, refreshes the money label, unlocks
 * the group's avatars, zeroes every listData primary entry and shows a success popup. Too little
 * money gives textSaleFail with that option's Confirm listener; an all-zero group gives a Du
 * popup.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.me.runner.codec.Tuning;
import com.me.runner.gamelogic.GameController;
import com.me.runner.popup.AlertPopup;
import vn.mtx.managers.SoundManager;

/**
 * One instance per dialog; every click reads owner.selectedOption, owner.game and
 * owner.parentScreen afresh, so it follows whichever option was picked last.
 */
final class BuyButtonListener extends ClickListener {
    final SaleDialog owner;

    BuyButtonListener(SaleDialog saleDialog) {
        owner = saleDialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Only 0, 1 and 2 are handled, and any other value ends the click with no sound and no
        // popup. Case 0 covers slots 4, 7 and 5, case 1 covers slots 8, 6 and 3, and case 2 covers
        // all six.
        switch (owner.selectedOption) {
            case 0:
                // Because of the negation, the purchase path runs when at least one of slots 4, 7
                // and 5 has a non-zero getMin(). Only when all three are zero does the else branch
                // show textDu3Char.
                if (!(owner.game.settingsData.getSlot(4).getMin() == 0 && owner.game.settingsData.getSlot(7).getMin() == 0 && owner.game.settingsData.getSlot(5).getMin() == 0)) {
                    // Uses the same getTimeLimit() string that SaleDialog shows on the boy panel.
                    // Integer.parseInt throws NumberFormatException on a non-integer string, and a
                    // total exactly equal to the price still passes.
                    if (GameController.counterA.total() >= Integer.parseInt(owner.game.settingsData.getTimeLimit())) {
                        // split receives what is left after paying: a total of 25000 and a price
                        // of 15000 pass 10000. The save and the label update below read counterA
                        // after this call.
                        GameController.counterA.split(GameController.counterA.total() - Integer.parseInt(owner.game.settingsData.getTimeLimit()));
                        owner.game.settingsData.setBonus(GameController.counterA.toString());
                        owner.parentScreen.setMoneyText(Long.toString(GameController.counterA.total()));
                        owner.parentScreen.panel.avatarPanel.unlockAvatar(4);
                        owner.parentScreen.panel.avatarPanel.unlockAvatar(7);
                        owner.parentScreen.panel.avatarPanel.unlockAvatar(5);
                        owner.game.getAudio().onButtonPressed();
                        SoundManager.play(owner.parentScreen.upgradeSound, Tuning.slideFactor);
                        // Every primary entry of listData is set to 0, for whatever length the
                        // array has, once the deduction is done.
                        for (int i = 0; i < owner.game.listData.getPrimary().length; i++) {
                            owner.game.listData.setPrimary(i, 0);
                        }
                        owner.game.showPopup(null, AlertPopup.textMuaThanhCong3Nam, false, null);
                    } else {
                        owner.game.getAudio().onButtonPressed();
                        SoundManager.play(owner.parentScreen.clickSound, Tuning.slideFactor);
                        // The true flag and ConfirmPackOneListener give the failure popup a
                        // follow-up action for this option.
                        owner.game.showPopup(null, AlertPopup.textSaleFail, true, new ConfirmPackOneListener(this));
                    }
                } else {
                    owner.game.getAudio().onButtonPressed();
                    SoundManager.play(owner.parentScreen.clickSound, Tuning.slideFactor);
                    owner.game.showPopup(null, AlertPopup.textDu3Char, false, null);
                }
                break;
            case 1:
                if (!(owner.game.settingsData.getSlot(8).getMin() == 0 && owner.game.settingsData.getSlot(6).getMin() == 0 && owner.game.settingsData.getSlot(3).getMin() == 0)) {
                    // Same checks as case 0, but priced by getTimeLimitHard(), the girl panel's
                    // value.
                    if (GameController.counterA.total() >= Integer.parseInt(owner.game.settingsData.getTimeLimitHard())) {
                        GameController.counterA.split(GameController.counterA.total() - Integer.parseInt(owner.game.settingsData.getTimeLimitHard()));
                        owner.game.settingsData.setBonus(GameController.counterA.toString());
                        owner.parentScreen.setMoneyText(Long.toString(GameController.counterA.total()));
                        // Unlocks 8, 3 and 6 in that order, the same set the slot test checks.
                        owner.parentScreen.panel.avatarPanel.unlockAvatar(8);
                        owner.parentScreen.panel.avatarPanel.unlockAvatar(3);
                        owner.parentScreen.panel.avatarPanel.unlockAvatar(6);
                        owner.game.getAudio().onButtonPressed();
                        SoundManager.play(owner.parentScreen.upgradeSound, Tuning.slideFactor);
                        for (int i = 0; i < owner.game.listData.getPrimary().length; i++) {
                            owner.game.listData.setPrimary(i, 0);
                        }
                        owner.game.showPopup(null, AlertPopup.textMuaThanhCong3Nu, false, null);
                    } else {
                        owner.game.getAudio().onButtonPressed();
                        SoundManager.play(owner.parentScreen.clickSound, Tuning.slideFactor);
                        owner.game.showPopup(null, AlertPopup.textSaleFail, true, new ConfirmPackTwoListener(this));
                    }
                } else {
                    owner.game.getAudio().onButtonPressed();
                    SoundManager.play(owner.parentScreen.clickSound, Tuning.slideFactor);
                    owner.game.showPopup(null, AlertPopup.textDu3Char, false, null);
                }
                break;
            case 2:
                // Combines both groups: the purchase proceeds unless all six slots are at getMin()
                // zero, and it is priced by getMaxTime().
                if (!(owner.game.settingsData.getSlot(8).getMin() == 0 && owner.game.settingsData.getSlot(6).getMin() == 0 && owner.game.settingsData.getSlot(3).getMin() == 0
                    && owner.game.settingsData.getSlot(4).getMin() == 0 && owner.game.settingsData.getSlot(7).getMin() == 0 && owner.game.settingsData.getSlot(5).getMin() == 0)) {
                    if (GameController.counterA.total() >= Integer.parseInt(owner.game.settingsData.getMaxTime())) {
                        GameController.counterA.split(GameController.counterA.total() - Integer.parseInt(owner.game.settingsData.getMaxTime()));
                        owner.game.settingsData.setBonus(GameController.counterA.toString());
                        owner.parentScreen.setMoneyText(Long.toString(GameController.counterA.total()));
                        owner.parentScreen.panel.avatarPanel.unlockAvatar(8);
                        owner.parentScreen.panel.avatarPanel.unlockAvatar(3);
                        owner.parentScreen.panel.avatarPanel.unlockAvatar(6);
                        owner.parentScreen.panel.avatarPanel.unlockAvatar(4);
                        owner.parentScreen.panel.avatarPanel.unlockAvatar(7);
                        owner.parentScreen.panel.avatarPanel.unlockAvatar(5);
                        owner.game.getAudio().onButtonPressed();
                        SoundManager.play(owner.parentScreen.upgradeSound, Tuning.slideFactor);
                        for (int i = 0; i < owner.game.listData.getPrimary().length; i++) {
                            owner.game.listData.setPrimary(i, 0);
                        }
                        owner.game.showPopup(null, AlertPopup.textMuaThanhCongAllChar, false, null);
                    } else {
                        owner.game.getAudio().onButtonPressed();
                        SoundManager.play(owner.parentScreen.clickSound, Tuning.slideFactor);
                        owner.game.showPopup(null, AlertPopup.textSaleFail, true, new ConfirmPackThreeListener(this));
                    }
                } else {
                    owner.game.getAudio().onButtonPressed();
                    SoundManager.play(owner.parentScreen.clickSound, Tuning.slideFactor);
                    // The all-zero message here is textDuAllChar rather than textDu3Char.
                    owner.game.showPopup(null, AlertPopup.textDuAllChar, false, null);
                }
        }
    }
}
