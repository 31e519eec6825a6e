/*
 * Applies the post-slide mode to the avatar at index - (avatars.b - 1), the position reached by
 * wrapping past the end of the list, then enables touch on it.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;

final class LevelStateOffsetAction extends Action {
	final CharacterSelectScreen screen;
	private final int index;

	LevelStateOffsetAction(CharacterSelectScreen owner, int index) {
		this.screen = owner;
		this.index = index;
	}

	@Override
	public boolean act(float delta) {
		// Example: with avatars.b = 3 and index 3 the target is avatar 1. Tries equal to 1 shows
		// its layout with its buttons hidden. Any other value hides the layout, and locked picks
		// unlock mode over choose mode.
		if (this.screen.game.settingsData.getTries() == 
				this.index - (this.screen.avatars.b - 1)) {
			this.screen.avatars.a(this.index - (this.screen.avatars.b - 1)).hideAvatarButtons();
			this.screen.avatars.a(this.index - (this.screen.avatars.b - 1)).setLayoutVisible(true);
		} else {
			this.screen.avatars.a(this.index - (this.screen.avatars.b - 1)).setLayoutVisible(false);
			if (this.screen.avatars.a(this.index - (this.screen.avatars.b - 1)).locked)
				this.screen.avatars.a(this.index - (this.screen.avatars.b - 1)).showUnlockMode();
			else {
				this.screen.avatars.a(this.index - (this.screen.avatars.b - 1)).showChooseMode();
			}
		}
		this.screen.avatars.a(this.index - (this.screen.avatars.b - 1)).a(Touchable.enabled);
		return true;
	}
}
