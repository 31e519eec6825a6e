// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.DelayAction: waits, then runs its action if it has one.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class DelayAction extends Action {
    float duration;
    Action action;
    private float time;

    public boolean act(float delta) {
        if (time < duration) {
            time += delta;
            if (time < duration) return false;
            delta = time - duration;
        }
        return action == null || action.a(delta);
    }

    public void setActor(Actor actor) {
        if (action != null) action.setActor(actor);
        super.setActor(actor);
    }

    public void restart() {
        time = 0;
        if (action != null) action.restart();
    }
}
