package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Action that is queued after a move and ends up doing nothing.
 */
final class PendingAction extends Action {
    final PanelOpenListener owner;

    PendingAction(PanelOpenListener panelOpenListener) {
        this.owner = panelOpenListener;
    }

    @Override
    public final boolean act(float f) {
        // Returns true, so the action completes after one run.
        return true;
    }
}
