// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.RepeatAction (as Actions.forever makes it: restarts its action for ever).
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class RepeatAction extends Action {
    Action action;

    public boolean act(float delta) {
        if (action.a(delta)) action.restart();
        return false;
    }

    public void setActor(Actor actor) {
        action.setActor(actor);
        super.setActor(actor);
    }

    public void restart() {
        action.restart();
    }
}
