/*
 * Click listener for a TopUpScreen button. After the base handling, it brackets
 * GameController.notifyLevel(2) between passing Touchable.disabled and Touchable.enabled to the
 * screen's stage, so touch is enabled again when the handler returns.
 */
package com.me.runner.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.me.runner.gamelogic.GameController;

final  class PauseClickListener extends ClickListener
{

    PauseClickListener(final TopUpScreen pauseScreen)
    {
        super();
        this.pauseScreen = pauseScreen;
    }

 
	@Override
    public final void a (InputEvent event, float x, float y)
    {
    	super.a(event, x, y);

		// touch input is blocked while the level is notified
		pauseScreen.stage.j().a(Touchable.disabled);	
    	GameController.notifyLevel(2);
    		pauseScreen.stage.j().a(Touchable.enabled);
    }
    final  TopUpScreen pauseScreen;
}
