/*
 * Handles the buy click for avatar 7. It plays the button audio and the parent screen's click
 * sound at Tuning.slideFactor, then calls panel.buyAvatar(7).
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.codec.Tuning;

import vn.mtx.managers.SoundManager;

final class LevelSevenOpenListener extends ClickListener {
    final CharacterSelectScreen panel;

    LevelSevenOpenListener(CharacterSelectScreen p) {
        this.panel = p;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.panel.game.getAudio().onButtonPressed();
        SoundManager.play(this.panel.parentScreen.clickSound, Tuning.slideFactor);
        // Both sounds play before buyAvatar, whatever that call then decides.
        this.panel.buyAvatar(7);
    }
}
