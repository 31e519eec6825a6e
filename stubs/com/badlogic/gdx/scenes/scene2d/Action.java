// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.Action. Project actions override act(float) or its
// short name a(float); actors call a(float), whose default calls act(float), so either override runs.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
    protected Actor actor;

    /** Advances the action; returns true once it is done. */
    public boolean act(float delta) {
        // libGDX's act is abstract; here an action that overrides neither act nor a ends at once.
        return true;
    }

    public boolean a(float delta) {
        return act(delta);
    }

    /** Sets the actor the action works on (null when it is removed). */
    public void setActor(Actor actor) {
        this.actor = actor;
    }

    /** Makes the action start over (used by repeating actions). */
    public void restart() {
    }
}
