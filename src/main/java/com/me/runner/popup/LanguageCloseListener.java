/*
 * Dismisses the language popup without applying a choice: when its parent screen is a MenuScreen
 * it resets the menu's language button to off and removes the popup from the menu stage; otherwise
 * the click only reaches the base listener.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.me.runner.play.MenuScreen;

final class LanguageCloseListener extends ClickListener {
    final LanguagePopup popup;

    LanguageCloseListener(LanguagePopup owner) {
        super();
        popup = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (popup.parentScreen instanceof MenuScreen) {
            popup.parentScreen.menuStage.languageButton.setState(false);
            popup.parentScreen.menuStage.removeActor(popup);
        }
    }
}
