/*
 * Click listener on the result popup's items button. After the base click handling, it has the
 * owning ResultPopup open its item table.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ItemsClickListener extends ClickListener {
    private final ResultPopup owner;
    ItemsClickListener(ResultPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent paramInputEvent, float paramFloat1, float paramFloat2) {
        super.clicked(paramInputEvent, paramFloat1, paramFloat2);
        owner.openItems();
    }
}
