/*
 * Click handler that runs the base click handling, then tells the character-select screen to slide
 * to card 0.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class FirstCardListener extends ClickListener{
	
	final CharacterSelectScreen screen;
	
	
	FirstCardListener(CharacterSelectScreen characterselectscreen)
	{
		screen = characterselectscreen;
	}
	
	@Override
	public void clicked(InputEvent inputevent, float x, float y)
	{
		super.clicked(inputevent, x, y);
		screen.slideTo(0);
		
	}
	
}
