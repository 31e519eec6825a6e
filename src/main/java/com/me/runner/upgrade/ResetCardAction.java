/*
 * One-shot action that resets the cards through CharacterSelectScreen.resetCards, then turns touch
 * back on for the parent screen's stage root.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;

final class ResetCardAction extends Action {
	final CharacterSelectScreen screen;
	
	ResetCardAction(CharacterSelectScreen characterselectscreen)
	{
		screen = characterselectscreen;
	}
	
	@Override
	public boolean act(float f)
	{
		CharacterSelectScreen.resetCards(screen);
		
		screen.parentScreen.getStage().getRoot().setTouchable(Touchable.enabled);
		return true;
		
	}
	
}
