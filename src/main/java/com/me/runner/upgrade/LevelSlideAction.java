/*
 * Centring animation for the avatar at index - 1, so index must be at least 1. For index 2 it
 * moves avatar 1 so its l() and m() extents centre on centerX and baseY, and shifts its bgImage by
 * +focusOffset, both over SLIDE_DURATION.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class LevelSlideAction extends Action {
	final CharacterSelectScreen screen;
	private final int index;

	LevelSlideAction(CharacterSelectScreen owner, int index) {
		this.screen = owner;
		this.index = index;
	}

	@Override
	public boolean act(float delta) {
		this.screen.avatars.a(this.index - 1).a(Actions.a(this.screen.centerX - 
				this.screen.avatars.a(this.index - 1).l() / 2.0F, 
				this.screen.baseY - this.screen.avatars.a(this.index - 1).m() / 2.0F, 
				CharacterSelectScreen.SLIDE_DURATION, Interpolation.x));

		this.screen.avatars.a(this.index - 1).bgImage.a( Actions.c(this.screen.avatars.a(this.index - 1).bgImage.s() + this.screen.focusOffset, this.screen.avatars.a(this.index - 1).bgImage.t() + this.screen.focusOffset, 
				CharacterSelectScreen.SLIDE_DURATION, Interpolation.x));

		return true;
	}
}
