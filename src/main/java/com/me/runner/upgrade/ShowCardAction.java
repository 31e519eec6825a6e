/*
 * One-shot action that hides the buttons and the layout of the card at index, and ends on its
 * first frame.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ShowCardAction extends Action{
	final CharacterSelectScreen screen;
	private final int index;


	ShowCardAction(CharacterSelectScreen characterselectscreen, int i)
	{
		screen = characterselectscreen;
		index = i;
	}
	
	
	@Override
	public boolean act(float f)
	{
		screen.avatars.get(index).hideAvatarButtons();
		screen.avatars.get(index).setLayoutVisible(false);
		return true;
	}
	
	
	
}
