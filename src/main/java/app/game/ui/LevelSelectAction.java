/*
 * Action that calls showState(true) on the ToggleWidget that screen.steps.a returns for
 * PathData.stepSizes[index]. It returns true, so it finishes on its first run.
 */
package app.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.me.runner.codec.PathData;
import com.me.runner.codec.ToggleWidget;

/**
 * Shows the step at the given path position.
 */
final class LevelSelectAction extends Action
{
    final MapScreen screen;
    private final int index;

    LevelSelectAction(MapScreen screen, int index)
    {
        this.screen = screen;
        this.index = index;
    }

    @Override
    public final boolean a(final float delta) {
        ((ToggleWidget)screen.steps.a(PathData.stepSizes[index])).showState(true);
        return true;
    }

}
