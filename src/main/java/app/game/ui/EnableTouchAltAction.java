/*
 * Same work as EnableTouchAction, but for the upgrade panel. It sets Touchable.enabled through the
 * panel stage's j() and returns true, so it finishes on its first run.
 */
package app.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.me.runner.play.UpgradeScreen;

/**
 * Re-enables touch input on the panel's stage.
 */
final class EnableTouchAltAction extends Action
{
    final MapScreen screen;
    private final UpgradeScreen panel;

    EnableTouchAltAction(MapScreen screen, UpgradeScreen panel)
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
