package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Moves focus to the avatar at index - (avatars.b - 1), the same shifted position
 * LevelStateOffsetAction settles.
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
