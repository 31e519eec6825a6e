/*
 * Animates the avatar at index toward rightX. Actions.a targets rightX - l()/2 and baseY - m()/2
 * over SLIDE_DURATION. Its bgImage gets Actions.c at s() and t() minus focusOffset, the opposite
 * shift to the slide-to-centre actions, which add it.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class LevelMoveAction extends Action {
	final CharacterSelectScreen screen;
	private final int index;

	LevelMoveAction(CharacterSelectScreen owner, int index) {
		this.screen = owner;
		this.index = index;
	}

	@Override
	public boolean act(float delta) {
		this.screen.avatars.a(this.index).a(Actions.a(this.screen.rightX - 
				this.screen.avatars.a(this.index).l() / 2.0F, 
				this.screen.baseY - this.screen.avatars.a(this.index).m() / 2.0F, 
				CharacterSelectScreen.SLIDE_DURATION, Interpolation.x));

		this.screen.avatars.a(this.index).bgImage.a(Actions.c(this.screen.avatars.a(this.index).bgImage.s() - this.screen.focusOffset, 
				this.screen.avatars.a(this.index).bgImage.t() - this.screen.focusOffset, 
				CharacterSelectScreen.SLIDE_DURATION, Interpolation.x));

		return true;
	}
}
