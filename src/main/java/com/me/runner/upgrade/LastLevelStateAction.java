/*
 * Sets the display mode of the last avatar (avatars.b - 1) after a slide, then makes it touchable.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;

final class LastLevelStateAction extends Action {
	final CharacterSelectScreen screen;

	LastLevelStateAction(CharacterSelectScreen owner) {
		this.screen = owner;
	}

	@Override
	public boolean act(float delta) {
		// If the stored tries equal the last index, the layout is shown with the avatar buttons
		// hidden. Otherwise the layout is hidden and locked picks unlock mode over choose mode.
		if (this.screen.game.settingsData.getTries() == 
				this.screen.avatars.b - 1) {
			this.screen.avatars.a(this.screen.avatars.b - 1).hideAvatarButtons();
			this.screen.avatars.a(this.screen.avatars.b - 1).setLayoutVisible(true);
		} else {
			this.screen.avatars.a(this.screen.avatars.b - 1).setLayoutVisible(false);
			if (this.screen.avatars.a(this.screen.avatars.b - 1).locked)
				this.screen.avatars.a(this.screen.avatars.b - 1).showUnlockMode();
			else {
				this.screen.avatars.a(this.screen.avatars.b - 1).showChooseMode();
			}
		}
		this.screen.avatars.a(this.screen.avatars.b - 1).a(Touchable.enabled);
		return true;
	}
}
