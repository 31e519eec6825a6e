/*
 * Handles a click for LevelResultPopup2, reaching the sound manager and the game controller
 * through the popup's game field; sounds are stopped before shopHandler.buyItem is called with 0.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click handler that first calls stopAllSounds and then triggers server request 0.
 */
final class HomeClickListener extends ClickListener {
    final LevelResultPopup2 owner;

    HomeClickListener(LevelResultPopup2 popup) {
        this.owner = popup;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y){
        super.clicked(event, x, y);
        SoundManager controller = owner.game.controller;
        controller.stopAllSounds();
        owner.game.getGame().shopHandler.buyItem(0);
    }
}
