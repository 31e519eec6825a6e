/*
 * Routes a click to the owning GamePopup's resumeGame after the base ClickListener handles it;
 * GamePopup attaches it to the button built from the back regions.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ContinueClickListener extends ClickListener {
    final GamePopup owner;

    ContinueClickListener(GamePopup popup) {
        this.owner = popup;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y){
        super.clicked(event, x, y);
        owner.resumeGame();
    }
}
