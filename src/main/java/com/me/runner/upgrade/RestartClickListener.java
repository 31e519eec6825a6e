/*
 * On click, plays the button-press feedback and the screen's click sound, then calls openTopUp on
 * the dialog reached through UpgradeButtonListener. The body is identical to MenuClickListener's,
 * so a change to one may need to be repeated in the other.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.me.runner.codec.Tuning;
import vn.mtx.managers.SoundManager;

final class RestartClickListener extends ClickListener {
    final UpgradeButtonListener owner;

    RestartClickListener(UpgradeButtonListener upgradeButtonListener) {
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
