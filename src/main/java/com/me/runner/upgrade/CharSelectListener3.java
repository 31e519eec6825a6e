/*
 * Choose-button listener for card 6 of CharacterSelectScreen: after the button audio and the click
 * sound at Tuning.slideFactor it stores 6 with setTries, then calls selectCharacter(6), which
 * stores it again and refreshes the parent's panels.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.codec.Tuning;
import vn.mtx.managers.SoundManager;

final class CharSelectListener3 extends ClickListener {
    final CharacterSelectScreen screen;

    CharSelectListener3(CharacterSelectScreen charScreen) {
        this.screen = charScreen;
    }

    @Override
    public final void a(InputEvent event, float x, float y) {
        super.a(event, x, y);
        this.screen.game.getAudio().onButtonPressed();
        SoundManager.play(this.screen.parentScreen.clickSound, Tuning.slideFactor);
        this.screen.game.settingsData.setTries(6);
        this.screen.selectCharacter(6);
    }
}
