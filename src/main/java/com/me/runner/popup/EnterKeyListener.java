package com.me.runner.popup;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputListener;

// Confirms the input when the Enter key is pressed
final class EnterKeyListener extends InputListener {
    // Enclosing name input group
    final NameInputGroup owner;

    /**
     * Keeps the owning group to confirm on Enter.
     */
    EnterKeyListener(NameInputGroup nameInputGroup) {
        this.owner = nameInputGroup;
    }

    // Confirms input on enter key press
    @Override
    public final boolean c(int keycode) {
        switch (keycode) {
            case Input.Keys.ENTER:
                this.owner.confirmInput();
                break;
            default:
                break;
        }
        // Returning false lets the key event continue to other listeners.
        return false;
    }
}
