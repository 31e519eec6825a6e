/*
 * Applies the post-slide mode to the avatar at index - 1, then enables touch on it.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;

final class LevelStateAction extends Action {
	final CharacterSelectScreen screen;
	private final int index;

	LevelStateAction(CharacterSelectScreen owner, int index) {
		this.screen = owner;
		this.index = index;
	}

	@Override
	public boolean act(float delta) {
		// Example: with index 2 and getTries() of 1, avatar 1 shows its layout with its buttons
		// hidden. Any other tries value hides the layout and shows unlock or choose mode depending
		// on locked.
		if (this.screen.game.settingsData.getTries() == 
				this.index - 1) {
			this.screen.avatars.a(this.index - 1).hideAvatarButtons();
			this.screen.avatars.a(this.index - 1).setLayoutVisible(true);
		} else {
			this.screen.avatars.a(this.index - 1).setLayoutVisible(false);
			if (this.screen.avatars.a(this.index - 1).locked)
				this.screen.avatars.a(this.index - 1).showUnlockMode();
			else {
				this.screen.avatars.a(this.index - 1).showChooseMode();
			}
		}
		this.screen.avatars.a(this.index - 1).a(Touchable.enabled);
		return true;
	}
}
