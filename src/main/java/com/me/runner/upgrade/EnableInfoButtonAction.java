/*
 * A one-shot action that makes the top-up popup's info button touchable again, reaching it through
 * the close listener's popup; it reverses the touch disable that PanelOpenListener applies.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;

final class EnableInfoButtonAction extends Action {
    final PanelCloseListener owner;

    EnableInfoButtonAction(PanelCloseListener panelCloseListener) {
        this.owner = panelCloseListener;
    }

    @Override
    public final boolean act(float f) {
        this.owner.owner.infoButton.setTouchable(Touchable.enabled);
        // Returns true, so the action completes after one run.
        return true;
    }
}
