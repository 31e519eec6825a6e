/*
 * Action whose completion is left to screen.updateStepAnimation, called with delta, index and 12.
 * The action ends once that method returns true.
 */
package app.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Delegates to the screen's step animation update.
 */
final class StepTimeoutAction extends Action
{
    final MapScreen screen;
    private final int index;

    StepTimeoutAction(MapScreen screen, int index)
    {
        this.screen = screen;
        this.index = index;
    }

    @Override
    public final boolean a(final float delta) {
        return screen.updateStepAnimation(delta, index, 12);
    }

}
