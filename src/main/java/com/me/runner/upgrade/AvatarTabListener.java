/*
 * Switches the upgrade screen to its avatar tab on click. It records tab 0, plays the button
 * feedback and click sound, and passes the avatar panel to the screen's c. It then handles any of
 * the other three panels found in B() and turns on only the avatar toggle. There is no null check,
 * because buildTabs creates avatarPanel before it attaches this listener, and the method ends with
 * GameController.onEndEvent.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.me.runner.codec.Tuning;
import com.me.runner.gamelogic.GameController;
import vn.mtx.managers.SoundManager;

final class AvatarTabListener extends ClickListener {
    final UpgradeScreen owner;

    AvatarTabListener(UpgradeScreen upgradeScreen) {
        this.owner = upgradeScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        super.clicked(inputEvent, f, f2);
        // 0 matches UpgradeScreen.TAB_AVATAR.
        this.owner.currentTab = 0;
        this.owner.gameLogic.getAudio().onButtonPressed();
        SoundManager.play(this.owner.player.clickSound, Tuning.slideFactor);
        this.owner.c(this.owner.avatarPanel);
        // Entries are compared by reference, so only the exact skin, skill and sale panel
        // instances the screen holds get passed to c with true.
        for (int i = 0; i < this.owner.B().b; i++) {
            if (this.owner.B().a(i) == this.owner.skinPanel) {
                this.owner.B().c(this.owner.skinPanel, true);
            } else if (this.owner.B().a(i) == this.owner.skillPanel) {
                this.owner.B().c(this.owner.skillPanel, true);
            } else if (this.owner.B().a(i) == this.owner.salePanel) {
                this.owner.B().c(this.owner.salePanel, true);
            }
        }
        this.owner.B().a(1, this.owner.B().b(this.owner.avatarPanel, false));
        this.owner.avatarTab.setState(true);
        this.owner.skillTab.setState(false);
        this.owner.skinTab.setState(false);
        this.owner.saleTab.setState(false);
        GameController.onEndEvent();
    }
}
