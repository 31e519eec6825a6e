/*
 * One-shot action that prepares the card after index. It sets that card's buttons and layout from
 * the saved tries count and its locked flag, then makes the card touchable.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;

final class SelectCardAction extends Action {
	final CharacterSelectScreen screen;
	private final int index;
	
	SelectCardAction(CharacterSelectScreen characterselectscreen, int i)
	{
		screen = characterselectscreen;
		index = i;
	}
	
	@Override
	public boolean act(float f)
	{
		 // With index 2, card 3 is the one changed, and this branch runs only when getTries()
		 // returns 3.
		 if(screen.game.settingsData.getTries()== index+1)
		    {
		    	screen.avatars.get(index+1).hideAvatarButtons();
		      	screen.avatars.get(index+1).setLayoutVisible(true);
		    }
		    else
		    {
		    	screen.avatars.get(index+1).setLayoutVisible(false);
		    	// Locked cards offer unlocking; the rest offer choosing.
		    	if (screen.avatars.get(index+1).locked)
		    		screen.avatars.get(index+1).showUnlockMode();
		    	else
		    		screen.avatars.get(index+1).showChooseMode();
		    		
		 	}
		screen.avatars.get(index+1).setTouchable(Touchable.enabled);
		return true;
	}
}
