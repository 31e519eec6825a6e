/*
 * Listener on the HUD's fly button that asks the owning ProgressBarHud to try a fly each time a
 * touch it accepted is released.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class FlyButtonClickListener extends ClickListener {
    private final ProgressBarHud owner;

    FlyButtonClickListener(ProgressBarHud owner) {
        this.owner = owner;
    }

    @Override
    public final void touchUp(InputEvent paramInputEvent, float paramFloat1, float paramFloat2,
                                                             int paramInt1, int paramInt2)
    {
        super.touchUp(paramInputEvent, paramFloat1, paramFloat2, paramInt1, paramInt2);
        // This runs after super.touchUp on every accepted release, not only on releases that count
        // as a click. onFlyClicked itself checks energy and player state.
        owner.onFlyClicked();
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return super.touchDown(event, x, y, pointer, button);
    }
}
