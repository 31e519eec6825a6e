/*
 * Click handler that runs the default ClickListener handling, then asks the popup to show its
 * interstitial through showInterstitial.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ResumeClickListener extends ClickListener {
	final GamePopup gamePopup;

	ResumeClickListener(GamePopup gamePopup) {
		this.gamePopup = gamePopup;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		gamePopup.showInterstitial();
	}
}
