package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Applies the settled state to the avatar at index - (avatars.b - 1). A selected avatar hides its
 * buttons; any other shows select if owned, or buy if not. Touch is re-enabled last.
 */
final class LevelStateOffsetAction extends Action {
	final CharacterSelectScreen screen;
	private final int index;

	LevelStateOffsetAction(CharacterSelectScreen owner, int index) {
		this.screen = owner;
		this.index = index;
	}

	@Override
	public boolean act(float delta) {
		// Compare against the same shifted position used for the lookups below, or the highlight
		// lands on the wrong avatar.
		if (this.screen.game.profile.getSelectedCharacter() == 
				this.index - (this.screen.avatars.b - 1)) {
			this.screen.avatars.a(this.index - (this.screen.avatars.b - 1)).hideButtons();
			this.screen.avatars.a(this.index - (this.screen.avatars.b - 1)).setSelected(true);
		} else {
			this.screen.avatars.a(this.index - (this.screen.avatars.b - 1)).setSelected(false);
			if (this.screen.avatars.a(this.index - (this.screen.avatars.b - 1)).owned)
				this.screen.avatars.a(this.index - (this.screen.avatars.b - 1)).showSelectButton();
			else {
				this.screen.avatars.a(this.index - (this.screen.avatars.b - 1)).showBuyButton();
			}
		}
		this.screen.avatars.a(this.index - (this.screen.avatars.b - 1)).a(Touchable.enabled);
		return true;
	}
}
