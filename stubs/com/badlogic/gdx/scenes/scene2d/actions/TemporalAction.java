// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.TemporalAction: runs over a duration, eased by an Interpolation (null = linear).
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;

public abstract class TemporalAction extends Action {
    float duration;
    Interpolation interpolation;
    private float time;
    private boolean began, complete;

    public boolean act(float delta) {
        if (complete) return true;
        if (!began) {
            begin();
            began = true;
        }
        time += delta;
        complete = time >= duration;
        float percent = complete ? 1 : time / duration;
        update(interpolation == null ? percent : interpolation.apply(percent));
        // libGDX also calls end() once complete and supports reverse; this stub has neither.
        return complete;
    }

    /** Called once before the first update. */
    protected void begin() {
    }

    /** Applies the eased progress 0..1 to the actor. */
    protected abstract void update(float percent);

    public void restart() {
        time = 0;
        began = complete = false;
    }
}
