/*
 * Applies the option whose selection bar is shown in the language popup to
 * GameController.langCode, refreshes the menu text, then removes the popup and resets the language
 * button.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.me.runner.gamelogic.GameController;
import com.me.runner.play.MenuScreen;

final class LanguageOkListener extends ClickListener {
    final LanguagePopup popup;

    LanguageOkListener(LanguagePopup owner) {
        super();
        popup = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        if (popup.parentScreen instanceof MenuScreen) {
            // Vietnamese is checked first, so if both bars were shown the primary code wins; with
            // neither shown the code stays as it was but the popup still closes.
            if (popup.vietnameseOption.isOverlayShown()) {
                // langPrimary pairs with the Vietnamese option and langFallback with English,
                // matching how LanguagePopup preselects its options.
                GameController.langCode = GameController.langPrimary;
                // refreshLanguage runs after the assignment so the menu picks up the new code.
                popup.parentScreen.menuStage.refreshLanguage();
            } else if (popup.englishOption.isOverlayShown()) {
                GameController.langCode = GameController.langFallback;
                popup.parentScreen.menuStage.refreshLanguage();
            }
            popup.parentScreen.menuStage.removeActor(popup);
            popup.parentScreen.menuStage.languageButton.setState(false);
        }
        super.clicked(event, x, y);
    }
}
