/*
 * One-shot scene2d action that calls setTouchable(Touchable.enabled) on the j() result of the
 * given AppScreen's stage.
 */
package com.me.runner.play;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import vn.mtx.screen.AppScreen;

final class EnableTouchScreenAction extends Action {
	final UpgradeScreen screen;
	private final AppScreen target;

	EnableTouchScreenAction(UpgradeScreen screen, AppScreen appScreen) {
		super();

		this.screen = screen;
		this.target = appScreen;
	}

	@Override
	public final boolean act(float delta) {
		// Returning true marks the action finished after its first act call.
		this.target.getStage().j().setTouchable(Touchable.enabled);

		return true;
	}
}
