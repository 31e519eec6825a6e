/*
 * Scene2d action that passes Touchable.enabled to the given screen's stage root and returns true,
 * so it finishes on its first act call; owner is only stored.
 */
package app.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import vn.mtx.screen.AppScreen;

final class EnableTouchAction2 extends Action {

    final MapScreen owner;
    private final AppScreen screen;

    EnableTouchAction2(MapScreen owner, AppScreen screen) {
        this.owner = owner;
        this.screen = screen;
    }

    @Override
    public final boolean act(float delta) {
        screen.getStage().getRoot().a(Touchable.enabled);
        return true;
    }
}
