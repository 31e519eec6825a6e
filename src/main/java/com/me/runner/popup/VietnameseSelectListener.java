/*
 * Marks Vietnamese as the pending choice by showing its selection bar and hiding the English one;
 * LanguageOkListener later applies it as GameController.langPrimary.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class VietnameseSelectListener extends ClickListener {
    final LanguagePopup popup;

    VietnameseSelectListener(LanguagePopup owner) {
        super();
        popup = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        popup.vietnameseOption.showOverlay();
        popup.englishOption.hideOverlay();
        super.clicked(event, x, y);
    }
}
