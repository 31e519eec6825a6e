/*
 * Action that bumps screen.currentLevel by one, then sets lit and calls showState(true) on the
 * levelButtons entry at index + 1. For example, index 1 gives entry 2. It completes on its first
 * run.
 */
package app.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Advances the current level and lights the next level button.
 */
final class LevelUnlockSecondAction extends Action
{
    final MapScreen screen;
    private final int index;

    LevelUnlockSecondAction(MapScreen screen, int index)
    {
        this.screen = screen;
        this.index = index;
    }

    @Override
    public final boolean a(final float delta) {
        screen.currentLevel++;
        screen.levelButtons.a(index + 1).lit = true;
        screen.levelButtons.a(index + 1).showState(true);
        return true;
    }

}
