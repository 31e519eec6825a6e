/*
 * Single-step action that hides both the layout and the avatar buttons of the avatar at the fixed
 * index given at construction.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.Action;

final class LevelHideAction extends Action {
	final CharacterSelectScreen screen;
	private final int index;

	LevelHideAction(CharacterSelectScreen owner, int index) {
		this.screen = owner;
		this.index = index;
	}

	@Override
	public boolean act(float delta) {
		this.screen.avatars.a(this.index).setLayoutVisible(false);
		this.screen.avatars.a(this.index).hideAvatarButtons();
		return true;
	}
}
