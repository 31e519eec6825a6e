package com.me.runner.gamelogic;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click handler that first calls getSecondAtlas and then triggers server request 0.
 */
final class HomeClickListener extends ClickListener {
    final LevelResultPopup2 owner;

    HomeClickListener(LevelResultPopup2 popup) {
        this.owner = popup;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y){
        // The base class call keeps ClickListener's own click bookkeeping.
        super.clicked(event, x, y);
        PlayController controller = owner.game.controller;
        controller.getSecondAtlas();
        owner.game.getGame().serverRequest.trigger(0);
    }
}
