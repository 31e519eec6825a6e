/*
 * Action that defers to screen.updateStepAnimation with delta, index and 3. Its result decides
 * when the action ends, with true meaning finished.
 */
package app.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Delegates to the screen's step animation update.
 */
final class StepTimeoutShortAction extends Action
{
    final MapScreen screen;
    private final int index;

    StepTimeoutShortAction(MapScreen screen, int index)
    {
        this.screen = screen;
        this.index = index;
    }

    @Override
    public final boolean a(final float delta) {
        return screen.updateStepAnimation(delta, index, 3);
    }

}
