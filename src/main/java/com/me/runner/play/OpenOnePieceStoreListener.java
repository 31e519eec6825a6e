/*
 * Click handler on MoreGameScreen that, after ClickListener's own click handling, passes the
 * screen's matching market URL field to Gdx.f.a.
 */
package com.me.runner.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class OpenOnePieceStoreListener extends ClickListener {
	final MoreGameScreen screen;

	OpenOnePieceStoreListener(MoreGameScreen moreGameScreen) {
		super();

		this.screen = moreGameScreen;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		// The field is read at click time, so a value assigned after construction is used.
		Gdx.f.a(this.screen.onePieceUrl);
	}
}
