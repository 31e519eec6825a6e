/*
 * Switches the upgrade screen to its sale tab on click. It records tab 3, plays the button
 * feedback and click sound, creates the sale panel on first use and passes it to the screen's c.
 * It then handles any of the other three panels found in B() and leaves only the sale toggle on.
 * Like the avatar tab, it ends with GameController.onEndEvent.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.me.runner.codec.Tuning;
import com.me.runner.gamelogic.GameController;
import vn.mtx.managers.SoundManager;
import vn.mtx.settings.AppSettings;

final class SaleTabListener extends ClickListener {
    final UpgradeScreen owner;

    SaleTabListener(UpgradeScreen upgradeScreen) {
        this.owner = upgradeScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        this.owner.currentTab = 3;
        this.owner.gameLogic.getAudio().onButtonPressed();
        SoundManager.play(this.owner.player.clickSound, Tuning.slideFactor);
        // The panel is created once and stored in the screen, so later clicks reuse the same
        // SaleDialog; release disposes it only if this has happened.
        if (this.owner.salePanel == null) {
            this.owner.salePanel = new SaleDialog(AppSettings.screenWidth, AppSettings.screenHeight, this.owner.atlas, this.owner.gameLogic, this.owner.player);
        }
        this.owner.c(this.owner.salePanel);
        // Matches by reference against the skill, avatar and skin panels, so the sale panel itself
        // is never passed to c with true.
        for (int i = 0; i < this.owner.B().b; i++) {
            if (this.owner.B().a(i) == this.owner.skillPanel) {
                this.owner.B().c(this.owner.skillPanel, true);
            } else if (this.owner.B().a(i) == this.owner.avatarPanel) {
                this.owner.B().c(this.owner.avatarPanel, true);
            } else if (this.owner.B().a(i) == this.owner.skinPanel) {
                this.owner.B().c(this.owner.skinPanel, true);
            }
        }
        this.owner.B().a(1, this.owner.B().b(this.owner.salePanel, false));
        this.owner.avatarTab.setState(false);
        this.owner.skillTab.setState(false);
        this.owner.skinTab.setState(false);
        this.owner.saleTab.setState(true);
        GameController.onEndEvent();
    }
}
