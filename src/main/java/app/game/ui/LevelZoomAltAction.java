/*
 * Action that works on the levelButtons entry one past index. It zeroes starCount, calls drawStars
 * with screen.atlas, passes 0.1 to the starGroup's g, and adds an Actions.c action toward 1.0, 1.0
 * using screen.stepDelay. It finishes on its first run.
 */
package app.game.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Resets the stars of the next level button and scales them in.
 */
final class LevelZoomAltAction extends Action
{
    final MapScreen screen;
    private final int index;

    LevelZoomAltAction(MapScreen screen, int index)
    {
        this.screen = screen;
        this.index = index;
    }

    @Override
    public final boolean a(final float delta) {
        screen.levelButtons.a(index + 1).starCount = 0;
        screen.levelButtons.a(index + 1).drawStars(screen.atlas);
        screen.levelButtons.a(index + 1).starGroup.g(0.1f);
        screen.levelButtons.a(index + 1).starGroup.a(Actions.c(1.0f, 1.0f, screen.stepDelay, 
                Interpolation.I));
        return true;
    }

}
