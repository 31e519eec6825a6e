package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Settles the avatar at avatars.b - 1. If the profile selects it, its buttons hide; otherwise it
 * shows select when owned or buy when not. Touch is re-enabled afterwards.
 */
final class LastLevelStateAction extends Action {
	final CharacterSelectScreen screen;

	LastLevelStateAction(CharacterSelectScreen owner) {
		this.screen = owner;
	}

	@Override
	public boolean act(float delta) {
		if (this.screen.game.profile.getSelectedCharacter() == 
				this.screen.avatars.b - 1) {
			this.screen.avatars.a(this.screen.avatars.b - 1).hideButtons();
			this.screen.avatars.a(this.screen.avatars.b - 1).setSelected(true);
		} else {
			this.screen.avatars.a(this.screen.avatars.b - 1).setSelected(false);
			if (this.screen.avatars.a(this.screen.avatars.b - 1).owned)
				this.screen.avatars.a(this.screen.avatars.b - 1).showSelectButton();
			else {
				this.screen.avatars.a(this.screen.avatars.b - 1).showBuyButton();
			}
		}
		this.screen.avatars.a(this.screen.avatars.b - 1).a(Touchable.enabled);
		return true;
	}
}
