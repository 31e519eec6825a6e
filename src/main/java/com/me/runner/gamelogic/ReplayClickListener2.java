/*
 * Lets GamePopup's replay button run replayLevel after the base ClickListener handles the click;
 * the listener holds only its owning popup.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ReplayClickListener2 extends ClickListener {
    final GamePopup owner;

    ReplayClickListener2(GamePopup popup) {
        this.owner = popup;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y){
        super.clicked(event, x, y);
        owner.replayLevel();
    }
}
