/*
 * Click listener that, after the base click handling, asks GameController to hide the popup on the
 * stage the listener was built with.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class OutsideClickListener extends ClickListener {
    private final GameController owner;
    /**
     * Kept only to pass back to hidePopup, so the controller knows which stage to act on.
     */
    private final Stage stage;
    OutsideClickListener(GameController owner, Stage stage) {
        this.owner = owner;
        this.stage = stage;
    }

    @Override
    public final void clicked(InputEvent paramInputEvent, float paramFloat1, float paramFloat2) {
        super.clicked(paramInputEvent, paramFloat1, paramFloat2);
        owner.hidePopup(stage);
    }
}
