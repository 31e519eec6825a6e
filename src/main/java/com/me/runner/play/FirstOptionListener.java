/*
 * Click handler for the first option button on the top-up screen; it reports level 0 to
 * GameController while that screen's stage root has touch turned off.
 */
package com.me.runner.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.gamelogic.GameController;

final class FirstOptionListener extends ClickListener{
	
	final TopUpScreen screen;

	FirstOptionListener(TopUpScreen mtopupscreen)
	{
		screen = mtopupscreen;
	}
	
	
	
	@Override
	public void clicked(InputEvent inputevent, float x, float y)
	{
		super.clicked(inputevent, x, y);
		screen.stage.getRoot().setTouchable(Touchable.disabled);
		GameController.notifyLevel(0);
		// Touch comes back within the same call, so input is blocked only while notifyLevel runs.
		screen.stage.getRoot().setTouchable(Touchable.enabled);
	}
	
}
