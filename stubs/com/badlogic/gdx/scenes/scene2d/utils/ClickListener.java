// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.utils.ClickListener: a press and a release over the same
// actor is a click. Clicks reach a(InputEvent,float,float), whose default calls clicked, so an override of either runs.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class ClickListener extends InputListener {
    private static final float TAP_SQUARE = 14;
    private float downX, downY;
    private int pressedPointer = -1;

    /**
     * Any button starts a press here. libGDX by default takes only the left button.
     */
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (pressedPointer != -1) return false;
        pressedPointer = pointer;
        downX = x;
        downY = y;
        return true;
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer != pressedPointer) return;
        pressedPointer = -1;
        if (isOver(event.getListenerActor(), x, y)) a(event, x, y);
    }

    /** True when the point, in the actor's coordinates, is on the actor or near where the press began. */
    private boolean isOver(Actor actor, float x, float y) {
        for (Actor hit = actor.hit(x, y, true); hit != null; hit = hit.getParent())
            if (hit == actor) return true;
        return Math.abs(x - downX) < TAP_SQUARE && Math.abs(y - downY) < TAP_SQUARE;
    }

    public void clicked(InputEvent event, float x, float y) {
    }

    public void a(InputEvent event, float x, float y) { clicked(event, x, y); }
}
