/*
 * Click handler on MoreGameScreen that, after ClickListener's own click handling, passes a fixed
 * market search string to Gdx.f.a.
 */
package com.me.runner.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class OpenPublisherSearchListener extends ClickListener {
	final MoreGameScreen screen;

	OpenPublisherSearchListener(MoreGameScreen moreGameScreen) {
		super();

		this.screen = moreGameScreen;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		// Unlike the other store listeners, the string is a literal rather than a screen field.
		Gdx.f.a("market://search?q=pub:Example Publisher");
	}
}
