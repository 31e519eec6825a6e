/*
 * One-shot action that starts the card after index sliding so that it centers on centerX and
 * baseY. Its background gets the s() and t() values raised by focusOffset, over SLIDE_DURATION.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class MoveNextCardAction extends Action {
	final CharacterSelectScreen screen;
	private final int index;
	
	
	MoveNextCardAction(CharacterSelectScreen characterselectscreen, int i)
	{
		screen = characterselectscreen;
		index = i;
	}
	
	
	@Override
	public boolean act(float f)
	{
		// With index 0, card 1 moves, and a 200-wide card with centerX 400 goes to x 300; index +
		// 1 must be below avatars.size.
		screen.avatars.get(0+index+1).addAction(Actions.a((screen.centerX-screen.avatars.get(0+index+1).getWidth()/2), screen.baseY-screen.avatars.get(0+index+1).getHeight()/2, CharacterSelectScreen.SLIDE_DURATION, Interpolation.x));
		screen.avatars.get(0+index+1).bgImage.addAction(Actions.c(screen.avatars.get(0+index+1).bgImage.s()+screen.focusOffset, screen.avatars.get(0+index+1).bgImage.t()+screen.focusOffset, CharacterSelectScreen.SLIDE_DURATION, Interpolation.x));
		 return true;
	}
	
}
