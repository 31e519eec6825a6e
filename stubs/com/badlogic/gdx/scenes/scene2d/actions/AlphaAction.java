// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.AlphaAction: moves the actor's alpha (Color.s) to a target.
package com.badlogic.gdx.scenes.scene2d.actions;

public class AlphaAction extends TemporalAction {
    private float start;
    float end;

    protected void begin() {
        start = actor.getColor().s;
    }

    protected void update(float percent) {
        actor.getColor().s = start + (end - start) * percent;
    }
}
