/*
 * Slides the character panel to entry 8 on click by calling panel.slideTo(8), with no sound,
 * unlike the confirm and buy listeners.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class LevelEightSelectListener extends ClickListener {
    final CharacterSelectScreen panel;

    LevelEightSelectListener(CharacterSelectScreen p) {
        this.panel = p;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.panel.slideTo(8);
    }
}
