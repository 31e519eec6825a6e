/*
 * Handles touches on the right half of the play screen. While the screen's running flag is set,
 * each touch-down makes the player fire a bullet, and then ClickListener's own press tracking
 * runs.
 */
package com.me.runner.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PlayBottomClickListener extends ClickListener {

	final PlayScreen screen;

	PlayBottomClickListener(PlayScreen playScreen){
		screen = playScreen;
	}
	@Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button)
    {
       
        super.touchUp(event, x, y, pointer, button);
    }
	
	@Override
    public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button)
    {
        if (screen.running){
        	screen.player.fireBullet();
        }
        // Returning super's result lets touchUp still reach this listener.
        return super.touchDown(event, x, y, pointer, button);
    }
	
}
