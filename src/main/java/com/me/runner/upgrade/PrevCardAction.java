/*
 * One-shot action that hands the card just before index to the screen's d method; index must be at
 * least 1.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.Action;

final class PrevCardAction extends Action {
	final CharacterSelectScreen screen;
	private final int index;

	PrevCardAction(CharacterSelectScreen characterselectscreen, int i)
	{
		screen = characterselectscreen;
		index = i;
	}
	

	@Override
	public boolean act(float f)
	{
		screen.d(screen.avatars.get(index-1));
		return true;
	}
	
}
