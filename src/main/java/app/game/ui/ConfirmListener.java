/*
 * Confirm handler for the popup that ShowDialogListener opens. After the base click handling, it
 * reaches the game controller through the parent's screen and has its shop handler buy item 0.
 */
package app.game.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.gamelogic.GameController;

/**
 * Handles the confirm button of the popup opened by ShowDialogListener
 */
final class ConfirmListener extends ClickListener
{
    final ShowDialogListener parent;

    ConfirmListener(ShowDialogListener parent)
    {
        this.parent = parent;
    }
    @Override
    public final void a(InputEvent arg0, float arg1, float arg2) {
        super.a(arg0, arg1, arg2);
        ((GameController) parent.screen.getApp()).shopHandler.buyItem(0);
    }
}
