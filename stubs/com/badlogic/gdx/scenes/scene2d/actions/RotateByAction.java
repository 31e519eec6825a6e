// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.RotateByAction.
package com.badlogic.gdx.scenes.scene2d.actions;

public class RotateByAction extends RelativeTemporalAction {
    float amount;

    protected void updateRelative(float percentDelta) {
        actor.rotate(amount * percentDelta);
    }
}
