/*
 * Confirms character 8 on click. It plays the button audio and the parent screen's click sound at
 * Tuning.slideFactor, records 8 through settingsData.setTries, then calls
 * panel.selectCharacter(8).
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.codec.Tuning;

import vn.mtx.managers.SoundManager;

final class LevelEightConfirmListener extends ClickListener {
    final CharacterSelectScreen panel;

    LevelEightConfirmListener(CharacterSelectScreen p) {
        this.panel = p;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.panel.game.getAudio().onButtonPressed();
        SoundManager.play(this.panel.parentScreen.clickSound, Tuning.slideFactor);
        // setTries runs before selectCharacter, so the stored value is already 8 when
        // selectCharacter runs.
        this.panel.game.settingsData.setTries(8);
        this.panel.selectCharacter(8);
    }
}
