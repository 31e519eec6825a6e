/*
 * One-shot action that hands the last card in avatars to the screen's d method; avatars must not
 * be empty.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.Action;

final class LastCardAction extends Action{
	final CharacterSelectScreen screen;

	LastCardAction(CharacterSelectScreen characterselectscreen)
	{
		screen = characterselectscreen;
	}
	
	@Override
	public boolean act(float f)
	{
		screen.d(screen.avatars.get(screen.avatars.size-1));
		return true;
	}
	
}
