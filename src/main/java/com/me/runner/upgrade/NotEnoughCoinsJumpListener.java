/*
 * Runs when the not-enough-coins popup for the jump skill is clicked. It plays the button feedback
 * and hands over to UpgradeDialog.openTopUp.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.codec.Tuning;
import vn.mtx.managers.SoundManager;

final class NotEnoughCoinsJumpListener extends ClickListener {
    final UpgradeButtonListener buttonListener;

    NotEnoughCoinsJumpListener(UpgradeButtonListener listener) {
        super();
        this.buttonListener = listener;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // openTopUp ignores repeat calls while a top-up request is pending, so double clicks here
        // do not reload assets.
        super.clicked(event, x, y);
        this.buttonListener.upgradeDialog.game.getAudio().onButtonPressed();
        SoundManager.play(this.buttonListener.upgradeDialog.screen.clickSound, Tuning.slideFactor);
        this.buttonListener.upgradeDialog.openTopUp();
    }
}
