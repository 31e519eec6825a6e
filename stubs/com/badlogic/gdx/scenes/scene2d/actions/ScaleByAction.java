// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction.
package com.badlogic.gdx.scenes.scene2d.actions;

public class ScaleByAction extends RelativeTemporalAction {
    float amountX, amountY;

    protected void updateRelative(float percentDelta) {
        actor.setScale(actor.getScaleX() + amountX * percentDelta, actor.getScaleY() + amountY * percentDelta);
    }
}
