/*
 * One-shot action that starts a slide of the card at index so that it centers on leftX and baseY.
 * It also starts an action on the card's background with the values from s() and t(), each lowered
 * by focusOffset. Both actions use SLIDE_DURATION.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class MoveCardAction extends Action {
	
	final CharacterSelectScreen screen;
	private final int index;
	
	MoveCardAction(CharacterSelectScreen characterselectscreen, int i)
	{
		screen = characterselectscreen;
		index = i;
	}
	
	@Override
	public boolean act(float f)
	{
		// Example: a 200 by 300 card with leftX 150 and baseY 240 is sent to x 50, y 90.
		screen.avatars.get(index).addAction(Actions.a(screen.leftX-screen.avatars.get(index).getWidth()/2, screen.baseY-screen.avatars.get(index).getHeight()/2, CharacterSelectScreen.SLIDE_DURATION, Interpolation.x));
		screen.avatars.get(index).bgImage.addAction(Actions.c(screen.avatars.get(index).bgImage.s()-screen.focusOffset, screen.avatars.get(index).bgImage.t()-screen.focusOffset, CharacterSelectScreen.SLIDE_DURATION, Interpolation.x));
		return true;
		
	}
	
	
	
}
