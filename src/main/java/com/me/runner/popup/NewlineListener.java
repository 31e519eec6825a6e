package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

// Hides the overlay and the on-screen keyboard on a new line
final class NewlineListener implements TextField.TextFieldListener {
    // Enclosing name input group
    final NameInputGroup owner;

    /**
     * Keeps the owning group to reach the game overlay.
     */
    NewlineListener(NameInputGroup nameInputGroup) {
        this.owner = nameInputGroup;
    }

    // Called on each character typed into text field;
    // a new line hides the overlay and the on-screen keyboard
    @Override
    public final void keyTyped(TextField textField, char c) {
        // A newline only hides the overlay and keyboard; it does not confirm the input.
        if (c == '\n') {
            this.owner.game.hideOverlay();
            textField.getOnscreenKeyboard().show(false);
        }
    }
}
