/*
 * Handles a press on the run badge of UpgradeDialog. It plays the button feedback, selects skill
 * index 1, and has showSkill refresh the highlight and text rows.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.codec.Tuning;
import vn.mtx.managers.SoundManager;

final class RunSkillClickListener extends ClickListener {
    final UpgradeDialog upgradeDialog;

    RunSkillClickListener(UpgradeDialog dialog) {
        super();
        this.upgradeDialog = dialog;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.upgradeDialog.game.getAudio().onButtonPressed();
        SoundManager.play(this.upgradeDialog.screen.clickSound, Tuning.slideFactor);
        // Index 1 pairs with the run badge and with the shield level in UpgradeButtonListener.
        this.upgradeDialog.selectedSkill = 1;
        this.upgradeDialog.showSkill(this.upgradeDialog.selectedSkill);
        return super.touchDown(event, x, y, pointer, button);
    }
}
