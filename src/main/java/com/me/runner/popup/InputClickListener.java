package com.me.runner.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

// Show input group on text field click
final class InputClickListener extends ClickListener {
    // Enclosing name input group
    final NameInputGroup owner;

    /**
     * Keeps the owning group so clicks can reopen it.
     */
    InputClickListener(NameInputGroup nameInputGroup) {
        this.owner = nameInputGroup;
    }

    // Shows the input group and keyboard, then focuses the text field
    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.owner.setVisible(true);
        Gdx.d.a(true);
        Gdx.d.b(true);
        // Focus is set only when the field does not already hold it.
        if (this.owner.screen.getStage().d() != this.owner.textField)
            this.owner.screen.getStage().c(this.owner.textField);
    }
}
