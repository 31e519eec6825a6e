/*
 * Click listener on the result popup's start button that, after the base click handling, calls the
 * owning ResultPopup's startGame.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class StartClickListener extends ClickListener {
    private final ResultPopup owner;
    StartClickListener(ResultPopup owner) {
        this.owner = owner;
    }
    @Override
    public final void clicked(InputEvent paramInputEvent, float paramFloat1, float paramFloat2) {
        super.clicked(paramInputEvent, paramFloat1, paramFloat2);
        owner.startGame();
    }
}
