/*
 * Click handler that plays the click sound, runs the base ClickListener handling, then passes a
 * market search URI string to Gdx.f.a.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.codec.Tuning;
import vn.mtx.managers.SoundManager;

final class RateAppListener extends ClickListener {
	MainMenuScreen screen;
	RateAppListener(MainMenuScreen s) {
		super();
		screen = s;
	}
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// The sound plays before super.clicked here, while most listeners in this package call the
		// base first.
		screen.game.getAudio().onButtonPressed();
		SoundManager.play(screen.menuScreen.clickSound, Tuning.slideFactor);
		super.clicked(event, x, y);
		Gdx.f.a("market://search?q=pub:Example Publisher");
	}
}
