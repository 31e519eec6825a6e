/*
 * Stage action that, when run, calls CharacterSelectScreen.resetCards on its owner and then sets
 * the parent screen's stage j() to Touchable.enabled, finishing in one step.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;

final class EnableTouchAction extends Action {
	final CharacterSelectScreen screen;

	EnableTouchAction(CharacterSelectScreen owner) {
		this.screen = owner;
	}

	@Override
	public boolean act(float delta) {
		CharacterSelectScreen.resetCards(this.screen);
		this.screen.parentScreen
				.getStage()
				.j()
				.a(Touchable.enabled);
		return true;
	}
}
