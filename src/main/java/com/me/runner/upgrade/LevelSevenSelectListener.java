/*
 * Slides the character panel to entry 7 on click by calling panel.slideTo(7), with no sound,
 * unlike the confirm and buy listeners.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class LevelSevenSelectListener extends ClickListener {
    final CharacterSelectScreen panel;

    LevelSevenSelectListener(CharacterSelectScreen p) {
        this.panel = p;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.panel.slideTo(7);
    }
}
