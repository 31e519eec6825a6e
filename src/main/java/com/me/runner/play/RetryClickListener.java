/*
 * Click listener for a TopUpScreen button. After the base ClickListener handling, it calls the
 * screen's startLoading().
 */
package com.me.runner.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class RetryClickListener extends ClickListener
{

    RetryClickListener(final TopUpScreen pauseScreen)
    {
        super();
        this.pauseScreen = pauseScreen;
    }


	@Override
    public final void a (InputEvent event, float x, float y)
    {
    	super.a(event, x, y);
    			pauseScreen.startLoading();

    }
    final  TopUpScreen pauseScreen;
}
