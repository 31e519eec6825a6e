// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.MoveToAction.
package com.badlogic.gdx.scenes.scene2d.actions;

public class MoveToAction extends TemporalAction {
    private float startX, startY;
    float endX, endY;

    protected void begin() {
        startX = actor.getX();
        startY = actor.getY();
    }

    protected void update(float percent) {
        actor.setPosition(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
    }
}
