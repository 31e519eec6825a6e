package com.me.runner.play;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * One-shot action that re-enables touch on the menu stage at the end of its fade-in.
 */
final class MenuEnableTouchAction extends Action
{

    /**
     * Action that enables touch input on the menu screen once it runs.
     */
    MenuEnableTouchAction(final NapTheScreen napScreen,final MenuScreen menuScreen)
    {
        super();
        this.napScreen= napScreen;
        this.menuScreen=menuScreen;
    }

	private final MenuScreen menuScreen;

	@Override
	public final boolean act(float delta) {
		menuScreen.getStage().j().a(Touchable.enabled);
		// Returning true ends the action after a single run.
		return true;
	}
    final  NapTheScreen napScreen;
}
