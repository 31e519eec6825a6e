// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction.
package com.badlogic.gdx.scenes.scene2d.actions;

public class ScaleToAction extends TemporalAction {
    private float startX, startY;
    float endX, endY;

    protected void begin() {
        startX = actor.getScaleX();
        startY = actor.getScaleY();
    }

    protected void update(float percent) {
        actor.setScale(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
    }
}
