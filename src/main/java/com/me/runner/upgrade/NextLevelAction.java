package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Takes the avatar one past index, which has slid out past the right edge, off the screen, so
 * index + 1 must be a valid position for avatars.a.
 */
final class NextLevelAction extends Action {
	final CharacterSelectScreen screen;
	private final int index;

	NextLevelAction(CharacterSelectScreen owner, int index) {
		this.screen = owner;
		this.index = index;
	}

	@Override
	public boolean act(float delta) {
		this.screen.removeActor(this.screen.avatars.a(this.index + 1));
		return true;
	}
}
