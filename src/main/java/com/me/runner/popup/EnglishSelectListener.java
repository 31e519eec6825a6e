/*
 * Marks English as the pending choice in the language popup by showing its selection bar and
 * hiding the Vietnamese one; nothing is applied until OK is pressed.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class EnglishSelectListener extends ClickListener {
    final LanguagePopup popup;

    EnglishSelectListener(LanguagePopup owner) {
        super();
        popup = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        popup.englishOption.showOverlay();
        popup.vietnameseOption.hideOverlay();
        super.clicked(event, x, y);
    }
}
