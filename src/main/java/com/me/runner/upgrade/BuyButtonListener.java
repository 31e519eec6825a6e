package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.me.runner.codec.Tuning;
import com.me.runner.gamelogic.GameController;
import com.me.runner.popup.AlertPopup;
import vn.mtx.managers.SoundManager;

final class BuyButtonListener extends ClickListener {
    final SaleDialog owner;

    BuyButtonListener(SaleDialog saleDialog) {
        owner = saleDialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        switch (owner.selectedOption) {
            case 0:
                if (!(owner.game.shopData.getSlot(4).value() == 0 && owner.game.shopData.getSlot(7).value() == 0 && owner.game.shopData.getSlot(5).value() == 0)) {
                    if (GameController.counterA.total() >= Integer.parseInt(owner.game.shopData.getTimeLimit())) {
                        GameController.counterA.setTotal(GameController.counterA.total() - Integer.parseInt(owner.game.shopData.getTimeLimit()));
                        owner.game.shopData.setBonus(GameController.counterA.toString());
                        owner.parentScreen.setMoneyText(Long.toString(GameController.counterA.total()));
                        owner.parentScreen.panel.selected.add(4);
                        owner.parentScreen.panel.selected.add(7);
                        owner.parentScreen.panel.selected.add(5);
                        owner.game.getAudio().onButtonPressed();
                        SoundManager.play(owner.parentScreen.upgradeSound, Tuning.slideFactor);
                        for (int i = 0; i < owner.game.listData.getValues().length; i++) {
                            owner.game.listData.setValue(i, 0);
                        }
                        owner.game.showPopup(null, AlertPopup.textMuaThanhCong3Nam, false, null);
                    } else {
                        owner.game.getAudio().onButtonPressed();
                        SoundManager.play(owner.parentScreen.clickSound, Tuning.slideFactor);
                        owner.game.showPopup(null, AlertPopup.textSaleFail, true, new ConfirmPackOneListener(this));
                    }
                } else {
                    owner.game.getAudio().onButtonPressed();
                    SoundManager.play(owner.parentScreen.clickSound, Tuning.slideFactor);
                    owner.game.showPopup(null, AlertPopup.textDu3Char, false, null);
                }
                break;
            case 1:
                if (!(owner.game.shopData.getSlot(8).value() == 0 && owner.game.shopData.getSlot(6).value() == 0 && owner.game.shopData.getSlot(3).value() == 0)) {
                    if (GameController.counterA.total() >= Integer.parseInt(owner.game.shopData.getTimeLimitHard())) {
                        GameController.counterA.setTotal(GameController.counterA.total() - Integer.parseInt(owner.game.shopData.getTimeLimitHard()));
                        owner.game.shopData.setBonus(GameController.counterA.toString());
                        owner.parentScreen.setMoneyText(Long.toString(GameController.counterA.total()));
                        owner.parentScreen.panel.selected.add(8);
                        owner.parentScreen.panel.selected.add(3);
                        owner.parentScreen.panel.selected.add(6);
                        owner.game.getAudio().onButtonPressed();
                        SoundManager.play(owner.parentScreen.upgradeSound, Tuning.slideFactor);
                        for (int i = 0; i < owner.game.listData.getValues().length; i++) {
                            owner.game.listData.setValue(i, 0);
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
                if (!(owner.game.shopData.getSlot(8).value() == 0 && owner.game.shopData.getSlot(6).value() == 0 && owner.game.shopData.getSlot(3).value() == 0
                    && owner.game.shopData.getSlot(4).value() == 0 && owner.game.shopData.getSlot(7).value() == 0 && owner.game.shopData.getSlot(5).value() == 0)) {
                    if (GameController.counterA.total() >= Integer.parseInt(owner.game.shopData.getMaxTime())) {
                        GameController.counterA.setTotal(GameController.counterA.total() - Integer.parseInt(owner.game.shopData.getMaxTime()));
                        owner.game.shopData.setBonus(GameController.counterA.toString());
                        owner.parentScreen.setMoneyText(Long.toString(GameController.counterA.total()));
                        owner.parentScreen.panel.selected.add(8);
                        owner.parentScreen.panel.selected.add(3);
                        owner.parentScreen.panel.selected.add(6);
                        owner.parentScreen.panel.selected.add(4);
                        owner.parentScreen.panel.selected.add(7);
                        owner.parentScreen.panel.selected.add(5);
                        owner.game.getAudio().onButtonPressed();
                        SoundManager.play(owner.parentScreen.upgradeSound, Tuning.slideFactor);
                        for (int i = 0; i < owner.game.listData.getValues().length; i++) {
                            owner.game.listData.setValue(i, 0);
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
                    owner.game.showPopup(null, AlertPopup.textDuAllChar, false, null);
                }
        }
    }
}
