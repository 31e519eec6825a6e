/*
 * One-shot action that slides a card to center on centerX and baseY and raises its background
 * values by focusOffset. The card position counts back from the end of avatars.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class MovePrevCardAction extends Action{
	final CharacterSelectScreen screen;
	private final int index;
	
	
	MovePrevCardAction(CharacterSelectScreen characterselectscreen, int i)
	{
		screen = characterselectscreen;
		index = i;
	}
	
	@Override
	public boolean act(float f)
	{
		// The position is index - size + 1: with 4 cards, index 3 gives card 0, and an index below
		// size - 1 gives a negative position outside the array.
		screen.avatars.get(0+index-screen.avatars.size+1).addAction(Actions.a(screen.centerX-screen.avatars.get(0+index-screen.avatars.size+1).getWidth()/2, screen.baseY-screen.avatars.get(0+index-screen.avatars.size+1).getHeight()/2, CharacterSelectScreen.SLIDE_DURATION, Interpolation.x));
		screen.avatars.get(0+index-screen.avatars.size+1).bgImage.addAction(Actions.c(screen.avatars.get(0+index-screen.avatars.size+1).bgImage.s()+screen.focusOffset, screen.avatars.get(0+index-screen.avatars.size+1).bgImage.t()+screen.focusOffset, CharacterSelectScreen.SLIDE_DURATION, Interpolation.x));
		return true;
	}
	
}
