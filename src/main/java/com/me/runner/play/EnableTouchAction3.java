/*
 * A one-shot scene2d action that turns touch back on for the menu screen's whole stage root; act
 * returns true, so it ends on its first frame.
 */
package com.me.runner.play;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;

final class EnableTouchAction3 extends Action {
	final TopUpScreen screen;
	private final MenuScreen menuScreen;

	EnableTouchAction3(TopUpScreen topupscreen, MenuScreen menuscreen)
	{
		screen = topupscreen;
		menuScreen = menuscreen;
	}

	@Override
	public boolean act(float f)
	{
		menuScreen.getStage().getRoot().setTouchable(Touchable.enabled);
		return true;	
	}
	
}
