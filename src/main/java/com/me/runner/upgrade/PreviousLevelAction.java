package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Takes the avatar at index - (avatars.b - 1), the wrapped right neighbour that has slid out past
 * the right edge, off the screen.
 */
final class PreviousLevelAction extends Action {
	final CharacterSelectScreen screen;
	private final int index;

	PreviousLevelAction(CharacterSelectScreen owner, int index) {
		this.screen = owner;
		this.index = index;
	}

	@Override
	public boolean act(float delta) {
		screen.removeActor(screen.avatars.a(this.index - (screen.avatars.b - 1)));
		return true;
	}
}
