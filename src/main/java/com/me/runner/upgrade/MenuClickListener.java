/*
 * On click, plays the controller's button-press feedback and the screen's click sound with
 * Tuning.slideFactor, then calls openTopUp on the upgrade dialog reached through
 * UpgradeButtonListener.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.me.runner.codec.Tuning;
import vn.mtx.managers.SoundManager;

final class MenuClickListener extends ClickListener {
    final UpgradeButtonListener owner;

    MenuClickListener(UpgradeButtonListener upgradeButtonListener) {
        this.owner = upgradeButtonListener;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        super.clicked(inputEvent, f, f2);
        this.owner.upgradeDialog.game.getAudio().onButtonPressed();
        SoundManager.play(this.owner.upgradeDialog.screen.clickSound, Tuning.slideFactor);
        this.owner.upgradeDialog.openTopUp();
    }
}
