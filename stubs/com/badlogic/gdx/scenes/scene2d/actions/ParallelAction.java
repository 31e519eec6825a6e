// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.ParallelAction: runs its actions together until all are done.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class ParallelAction extends Action {
    final Array<Action> actions = new Array<Action>();
    private boolean complete;

    public boolean act(float delta) {
        if (complete) return true;
        complete = true;
        for (int i = 0; i < actions.size; i++) {
            if (!actions.get(i).a(delta)) complete = false;
            if (actor == null) return true;
        }
        return complete;
    }

    public void setActor(Actor actor) {
        for (int i = 0; i < actions.size; i++)
            actions.get(i).setActor(actor);
        super.setActor(actor);
    }

    public void restart() {
        complete = false;
        for (int i = 0; i < actions.size; i++)
            actions.get(i).restart();
    }
}
