package com.me.runner.gamelogic;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class MenuClickListener extends ClickListener {
	final GamePopup gamePopup;

	MenuClickListener(GamePopup gamePopup) {
		this.gamePopup = gamePopup;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// The answer to the no-lives offer after the last heart (GamePopup.showInterstitial): the
		// sounds stop and a revive is bought.
		super.clicked(event, x, y);
		gamePopup.game.controller.stopAllSounds();
		gamePopup.game.getGame().shopHandler.buyRevive();
	}
}
