/*
 * One-shot scene2d action that calls setTouchable(Touchable.enabled) on the MapScreen stage's j()
 * result.
 */
package com.me.runner.play;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.game.ui.MapScreen;

final class EnableTouchAction2 extends Action {
	final UpgradeScreen screen;
	private final MapScreen target;

	EnableTouchAction2(UpgradeScreen screen, MapScreen menuScreen) {
		super();

		this.screen = screen;
		this.target = menuScreen;
	}

	@Override
	public final boolean act(float delta) {
		// Returning true marks the action finished after its first act call.
		this.target.getStage().j().setTouchable(Touchable.enabled);

		return true;
	}
}
