/*
 * Click listener for the popup's back button; after the base ClickListener handling, it calls
 * returnToMenu on the popup it was built with.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PopupBackListener extends ClickListener {
    final LevelResultPopup2 popup;

    PopupBackListener(final LevelResultPopup2 popup) {
        super();
        this.popup = popup;
    }

    @Override
    public final void clicked(final InputEvent event, final float x, final float y) {
		super.clicked(event, x, y);
		popup.returnToMenu();
	}
}
