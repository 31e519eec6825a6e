// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.RunnableAction: runs its Runnable once.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class RunnableAction extends Action {
    Runnable runnable;
    private boolean ran;

    public boolean act(float delta) {
        if (!ran) {
            ran = true;
            runnable.run();
        }
        return true;
    }

    public void restart() {
        ran = false;
    }
}
