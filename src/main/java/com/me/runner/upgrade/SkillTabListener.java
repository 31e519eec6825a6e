/*
 * Switches the upgrade screen to its skill tab on click. It records tab 2, plays the button
 * feedback and click sound, builds the UpgradeDialog on first use and passes it to the screen's c.
 * It then handles any of the other three panels found in B() and leaves only the skill toggle on.
 * Unlike the avatar and sale tabs, it ends with GameController.onStartEvent.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.me.runner.codec.Tuning;
import com.me.runner.gamelogic.GameController;
import vn.mtx.managers.SoundManager;
import vn.mtx.settings.AppSettings;

final class SkillTabListener extends ClickListener {
    final UpgradeScreen owner;

    SkillTabListener(UpgradeScreen upgradeScreen) {
        this.owner = upgradeScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        this.owner.currentTab = 2;
        this.owner.gameLogic.getAudio().onButtonPressed();
        SoundManager.play(this.owner.player.clickSound, Tuning.slideFactor);
        // The panel is created once and stored in the screen, so later clicks reuse it, and
        // release disposes it only when it is non-null.
        if (this.owner.skillPanel == null) {
            this.owner.skillPanel = new UpgradeDialog(AppSettings.screenWidth, AppSettings.screenHeight, this.owner.atlas, this.owner.gameLogic, this.owner.player);
        }
        this.owner.c(this.owner.skillPanel);
        // Matches by reference against the skin, avatar and sale panels, so the skill panel itself
        // is skipped.
        for (int i = 0; i < this.owner.B().b; i++) {
            if (this.owner.B().a(i) == this.owner.skinPanel) {
                this.owner.B().c(this.owner.skinPanel, true);
            } else if (this.owner.B().a(i) == this.owner.avatarPanel) {
                this.owner.B().c(this.owner.avatarPanel, true);
            } else if (this.owner.B().a(i) == this.owner.salePanel) {
                this.owner.B().c(this.owner.salePanel, true);
            }
        }
        this.owner.B().a(1, this.owner.B().b(this.owner.skillPanel, false));
        this.owner.avatarTab.setState(false);
        this.owner.skillTab.setState(true);
        this.owner.skinTab.setState(false);
        this.owner.saleTab.setState(false);
        GameController.onStartEvent();
    }
}
