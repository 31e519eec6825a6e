/*
 * Unlock-button listener for card 5 of CharacterSelectScreen: it plays the button audio and the
 * click sound, then calls buyAvatar(5), which unlocks the card only when counterA covers slot 5's
 * max.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.codec.Tuning;
import vn.mtx.managers.SoundManager;

final class UnlockCharListener2 extends ClickListener {
    final CharacterSelectScreen screen;

    UnlockCharListener2(CharacterSelectScreen charScreen) {
        this.screen = charScreen;
    }

    @Override
    public final void a(InputEvent event, float x, float y) {
        super.a(event, x, y);
        this.screen.game.getAudio().onButtonPressed();
        SoundManager.play(this.screen.parentScreen.clickSound, Tuning.slideFactor);
        this.screen.buyAvatar(5);
    }
}
