/*
 * Action that turns touch back on through the menu panel's stage by setting Touchable.enabled via
 * getStage().j(). It returns true, so it completes on its first run.
 */
package app.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.me.runner.play.MenuScreen;

/**
 * Re-enables touch input on the panel's stage.
 */
final class EnableTouchAction extends Action
{
    final MapScreen screen;
    private final MenuScreen panel;

    EnableTouchAction(MapScreen screen, MenuScreen panel)
    {
        this.screen = screen;
        this.panel = panel;
    }

    @Override
    public final boolean a(final float delta) {
        panel.getStage().j().a(Touchable.enabled);
        return true;
    }

}
