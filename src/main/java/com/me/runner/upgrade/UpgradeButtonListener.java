package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.codec.Tuning;
import com.me.runner.gamelogic.GameController;
import com.me.runner.popup.AlertPopup;
import tofu.fraction.SplitPair;
import vn.mtx.managers.SoundManager;

final class UpgradeButtonListener extends ClickListener {
    final UpgradeDialog upgradeDialog;

    UpgradeButtonListener(UpgradeDialog dialog) {
        super();
        this.upgradeDialog = dialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        // A selectedSkill outside 0..3 falls to default and the click does nothing. The badge
        // listeners only ever set 0 to 3.
        switch(this.upgradeDialog.selectedSkill) {
            case 0:
                // Jump is capped at 4, so it can be bought while combo is 0 to 3. At 4 the
                // max-skill popup appears instead.
                if (this.upgradeDialog.game.settingsData.getCombo() < 4) {
                    // skillCost is a String. parseInt throws NumberFormatException if that first
                    // text line is not a plain integer.
                    int cost = Integer.parseInt(this.upgradeDialog.skillCost);
                    // Only a balance strictly below the cost is refused. A balance equal to the
                    // cost buys the level and leaves 0.
                    if (GameController.counterA.total() < cost) {
                        this.upgradeDialog.game.getAudio().onButtonPressed();
                        SoundManager.play(this.upgradeDialog.screen.clickSound, Tuning.slideFactor);
                        // This popup passes a null atlas and a NotEnoughCoinsJumpListener, whose
                        // click ends in openTopUp.
                        this.upgradeDialog.game.showPopup(null, AlertPopup.textMiniUpdate, true, new NotEnoughCoinsJumpListener(this));
                    } else {
                        SplitPair counter = GameController.counterA;
                        // split receives the balance after paying. With a total of 1500 and a cost
                        // of 400, the argument is 1100.
                        counter.split(GameController.counterA.total() - cost);
                        // The counter's string form then goes to settingsData through setBonus,
                        // after split has run.
                        this.upgradeDialog.game.settingsData.setBonus(GameController.counterA.toString());
                        // The level is raised before setNumber and showSkill. That way the badge
                        // shows the new level, and populateDescription loads that level's texts
                        // and with them the next skillCost.
                        this.upgradeDialog.game.settingsData.setCombo(this.upgradeDialog.game.settingsData.getCombo() + 1);
                        this.upgradeDialog.jumpSkillButton.setNumber(this.upgradeDialog.game.settingsData.getCombo());
                        this.upgradeDialog.showSkill(this.upgradeDialog.selectedSkill);
                        // Jump updates the balance through setMoneyText, while the other skills set
                        // moneyLabel directly.
                        this.upgradeDialog.screen.setMoneyText(Long.toString(GameController.counterA.total()));
                        // A successful purchase plays upgradeSound. Every refusal path plays
                        // clickSound instead.
                        this.upgradeDialog.game.getAudio().onButtonPressed();
                        SoundManager.play(this.upgradeDialog.screen.upgradeSound, Tuning.slideFactor);
                    }
                } else {
                    // At the cap the balance is left untouched, and the max-skill popup gets no
                    // click listener.
                    this.upgradeDialog.game.getAudio().onButtonPressed();
                    SoundManager.play(this.upgradeDialog.screen.clickSound, Tuning.slideFactor);
                    this.upgradeDialog.game.showPopup(this.upgradeDialog.atlas, AlertPopup.textMaxSkill, false, null);
                }
                break;
            case 1:
                // Run, boost and rocket share a cap of 10 on shield, magnet and rank, so levels 0
                // to 9 can still be upgraded.
                if (this.upgradeDialog.game.settingsData.getShield() < 10) {
                    int cost = Integer.parseInt(this.upgradeDialog.skillCost);
                    if (GameController.counterA.total() < cost) {
                        this.upgradeDialog.game.getAudio().onButtonPressed();
                        SoundManager.play(this.upgradeDialog.screen.clickSound, Tuning.slideFactor);
                        // Run's shortfall popup uses AlertPopup.textSaleFail with a
                        // MenuClickListener, unlike the textMiniUpdate popups of the other three
                        // skills.
                        this.upgradeDialog.game.showPopup(this.upgradeDialog.atlas, AlertPopup.textSaleFail, true, new MenuClickListener(this));
                    } else {
                        // This follows the same purchase order as case 0, applied to shield and
                        // runSkillButton.
                        SplitPair counter = GameController.counterA;
                        counter.split(GameController.counterA.total() - cost);
                        this.upgradeDialog.game.settingsData.setBonus(GameController.counterA.toString());
                        this.upgradeDialog.game.settingsData.setShield(this.upgradeDialog.game.settingsData.getShield() + 1);
                        this.upgradeDialog.runSkillButton.setNumber(this.upgradeDialog.game.settingsData.getShield());
                        this.upgradeDialog.showSkill(this.upgradeDialog.selectedSkill);
                        this.upgradeDialog.screen.moneyLabel.setText(Long.toString(GameController.counterA.total()));
                        this.upgradeDialog.game.getAudio().onButtonPressed();
                        SoundManager.play(this.upgradeDialog.screen.upgradeSound, Tuning.slideFactor);
                    }
                } else {
                    this.upgradeDialog.game.getAudio().onButtonPressed();
                    SoundManager.play(this.upgradeDialog.screen.clickSound, Tuning.slideFactor);
                    this.upgradeDialog.game.showPopup(this.upgradeDialog.atlas, AlertPopup.textMaxSkill, false, null);
                }
                break;
            case 2:
                if (this.upgradeDialog.game.settingsData.getMagnet() < 10) {
                    int cost = Integer.parseInt(this.upgradeDialog.skillCost);
                    if (GameController.counterA.total() < cost) {
                        this.upgradeDialog.game.getAudio().onButtonPressed();
                        SoundManager.play(this.upgradeDialog.screen.clickSound, Tuning.slideFactor);
                        // Boost's shortfall popup hands over NotEnoughCoinsBoostListener, which
                        // also ends in openTopUp.
                        this.upgradeDialog.game.showPopup(this.upgradeDialog.atlas, AlertPopup.textMiniUpdate, true, new NotEnoughCoinsBoostListener(this));
                    } else {
                        // Same split, setBonus, level and refresh sequence, applied to magnet and
                        // boostSkillButton.
                        SplitPair counter = GameController.counterA;
                        counter.split(GameController.counterA.total() - cost);
                        this.upgradeDialog.game.settingsData.setBonus(GameController.counterA.toString());
                        this.upgradeDialog.game.settingsData.setMagnet(this.upgradeDialog.game.settingsData.getMagnet() + 1);
                        this.upgradeDialog.boostSkillButton.setNumber(this.upgradeDialog.game.settingsData.getMagnet());
                        this.upgradeDialog.showSkill(this.upgradeDialog.selectedSkill);
                        this.upgradeDialog.screen.moneyLabel.setText(Long.toString(GameController.counterA.total()));
                        this.upgradeDialog.game.getAudio().onButtonPressed();
                        SoundManager.play(this.upgradeDialog.screen.upgradeSound, Tuning.slideFactor);
                    }
                } else {
                    this.upgradeDialog.game.getAudio().onButtonPressed();
                    SoundManager.play(this.upgradeDialog.screen.clickSound, Tuning.slideFactor);
                    this.upgradeDialog.game.showPopup(this.upgradeDialog.atlas, AlertPopup.textMaxSkill, false, null);
                }
                break;
            case 3:
                if (this.upgradeDialog.game.settingsData.getRank() < 10) {
                    int cost = Integer.parseInt(this.upgradeDialog.skillCost);
                    if (GameController.counterA.total() < cost) {
                        this.upgradeDialog.game.getAudio().onButtonPressed();
                        SoundManager.play(this.upgradeDialog.screen.clickSound, Tuning.slideFactor);
                        // Rocket's shortfall popup uses textMiniUpdate with a
                        // RestartClickListener.
                        this.upgradeDialog.game.showPopup(this.upgradeDialog.atlas, AlertPopup.textMiniUpdate, true, new RestartClickListener(this));
                    } else {
                        SplitPair counter = GameController.counterA;
                        counter.split(GameController.counterA.total() - cost);
                        this.upgradeDialog.game.settingsData.setBonus(GameController.counterA.toString());
                        // Rank is raised before rocketSkillButton and the description are
                        // refreshed, for the same reason as in case 0.
                        this.upgradeDialog.game.settingsData.setRank(this.upgradeDialog.game.settingsData.getRank() + 1);
                        this.upgradeDialog.rocketSkillButton.setNumber(this.upgradeDialog.game.settingsData.getRank());
                        this.upgradeDialog.showSkill(this.upgradeDialog.selectedSkill);
                        this.upgradeDialog.screen.moneyLabel.setText(Long.toString(GameController.counterA.total()));
                        this.upgradeDialog.game.getAudio().onButtonPressed();
                        SoundManager.play(this.upgradeDialog.screen.upgradeSound, Tuning.slideFactor);
                    }
                } else {
                    this.upgradeDialog.game.getAudio().onButtonPressed();
                    SoundManager.play(this.upgradeDialog.screen.clickSound, Tuning.slideFactor);
                    this.upgradeDialog.game.showPopup(this.upgradeDialog.atlas, AlertPopup.textMaxSkill, false, null);
                }
                break;

            default:
                break;
        }

    }
}
