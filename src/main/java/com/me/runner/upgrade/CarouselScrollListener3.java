/*
 * Attached to card 5 of CharacterSelectScreen; its a calls slideTo(5), which moves the carousel
 * one step toward that card.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CarouselScrollListener3 extends ClickListener {
    final CharacterSelectScreen screen;

    CarouselScrollListener3(CharacterSelectScreen charScreen) {
        this.screen = charScreen;
    }

    @Override
    public final void a(InputEvent event, float x, float y) {
        super.a(event, x, y);
        this.screen.slideTo(5);
    }
}
