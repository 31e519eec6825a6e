/*
 * One-step action for the last avatar, at index avatars.b - 1 (index 2 when avatars.b is 3). The
 * avatar gets Actions.a aimed so that its l() and m() extents are centred on centerX and baseY.
 * Its bgImage gets Actions.c shifted by +focusOffset on both axes. Both run over SLIDE_DURATION
 * with Interpolation.x.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class LastLevelSlideAction extends Action {
	final CharacterSelectScreen screen;

	LastLevelSlideAction(CharacterSelectScreen owner) {
		this.screen = owner;
	}

	@Override
	public boolean act(float delta) {
		this.screen.avatars.a(this.screen.avatars.b - 1).a(Actions.a(this.screen.centerX - 
				this.screen.avatars.a(this.screen.avatars.b - 1).l() / 2.0F, 
				this.screen.baseY - this.screen.avatars.a(this.screen.avatars.b - 1).m() / 2.0F, 
				CharacterSelectScreen.SLIDE_DURATION, Interpolation.x));

		this.screen.avatars.a(this.screen.avatars.b - 1).bgImage.a( 
				Actions.c(this.screen.avatars.a(this.screen.avatars.b - 1).bgImage.s() + this.screen.focusOffset, this.screen.avatars.a(this.screen.avatars.b - 1).bgImage.t() + this.screen.focusOffset, 
						CharacterSelectScreen.SLIDE_DURATION, Interpolation.x));

		// Returning true ends this action at once; the queued animations keep running on their own
		// actors.
		return true;
	}
}
