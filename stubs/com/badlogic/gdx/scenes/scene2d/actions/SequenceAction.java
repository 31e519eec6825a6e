// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.SequenceAction: runs its actions one after another.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class SequenceAction extends ParallelAction {
    private int index;

    public boolean act(float delta) {
        if (index >= actions.size) return true;
        if (!actions.get(index).a(delta)) return false;
        if (actor == null) return true;
        index++;
        return index >= actions.size;
    }

    public void restart() {
        super.restart();
        index = 0;
    }
}
