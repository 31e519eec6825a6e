/*
 * Action that casts the screen.steps.a entry for PathData.stepSizes[index] - 1 to ToggleWidget and
 * calls showState(true). For example, a stepSizes value of 3 targets entry 2. It returns true
 * immediately.
 */
package app.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.me.runner.codec.PathData;
import com.me.runner.codec.ToggleWidget;

/**
 * Shows the step just before the given path position.
 */
final class PrevLevelSelectAction extends Action
{
    final MapScreen screen;
    private final int index;

    PrevLevelSelectAction(MapScreen screen, int index)
    {
        this.screen = screen;
        this.index = index;
    }

    @Override
    public final boolean a(final float delta) {
        ((ToggleWidget)screen.steps.a(PathData.stepSizes[index] - 1)).showState(true);
        return true;
    }

}
