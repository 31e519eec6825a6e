// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.MoveByAction.
package com.badlogic.gdx.scenes.scene2d.actions;

public class MoveByAction extends RelativeTemporalAction {
    float amountX, amountY;

    protected void updateRelative(float percentDelta) {
        actor.moveBy(amountX * percentDelta, amountY * percentDelta);
    }
}
