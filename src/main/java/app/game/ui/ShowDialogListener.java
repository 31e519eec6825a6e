/*
 * Click listener that asks the game controller to show AlertPopup.textLifeFail on the map stage,
 * with a ConfirmListener built from this listener. That listener reaches screen through its parent
 * field so it can buy item 0.
 */
package app.game.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.gamelogic.GameController;
import com.me.runner.popup.AlertPopup;

/**
 * Shows a confirmation popup on the map stage
 */
final class ShowDialogListener extends ClickListener
{
    final MapScreen screen;

    ShowDialogListener(MapScreen screen)
    {
        this.screen = screen;
    }
    @Override
    public final void a(InputEvent arg0, float arg1, float arg2) {
            super.a(arg0, arg1, arg2);
            ((GameController) screen.getApp()).showPopupOnStage(screen.stage, 
                    null, AlertPopup.textLifeFail, true, new ConfirmListener(this));            
    }

}
