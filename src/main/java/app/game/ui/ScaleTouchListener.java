/*
 * Click and pointer handling for a level button. A click selects the button's level on the screen
 * and then pulses the button about its centre. The four-argument callback sets screen.active to
 * false while the point lies inside the button, which stops map panning. The five-argument
 * callback sets it back to true.
 */
package app.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.codec.ScoreBoard;

import vn.mtx.utils.UtilsOrigin;

/**
 * Click listener that changes the menu state, pulses the button and
 * blocks map panning while the pointer is over the button.
 */
final class ScaleTouchListener extends ClickListener
{
    final MapScreen screen;
    private final ScoreBoard button;

    ScaleTouchListener(MapScreen screen, ScoreBoard button)
    {
        this.screen = screen;
        this.button = button;
    }
    @Override
    public final void a(InputEvent arg0, float arg1, float arg2) {
        screen.selectLevel(button.value);
        UtilsOrigin.setOrigin(button, UtilsOrigin.Origin.CENTER);
        Action grow = Actions.a(Actions.a(0.6f, 0.6f, 0.3f), 
                Actions.a(1.0f, 1.0f, 0.3f));
        button.a(grow);
        super.a(arg0, arg1, arg2);
    }

    @Override
    public final void a(InputEvent arg0, float arg1, float arg2, int arg3) {
       // The bounds are exclusive: with l() at 100 and m() at 50, the point (100, 20) counts as
       // outside and sets active to true.
       if ((arg1 > 0) && (arg1 < button.l()) && (arg2 > 0) && (arg2 < button.m())) {
          screen.active = false;
       }
       else {
          screen.active = true;
       }
       super.a(arg0, arg1, arg2, arg3);
    }

    @Override
    public final void b(InputEvent arg0, float arg1, float arg2, int arg3, int arg4) {
       screen.active = true;
       super.b(arg0, arg1, arg2, arg3, arg4);
    }

}
