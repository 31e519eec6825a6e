/*
 * One-shot scene2d action that calls setTouchable(Touchable.enabled) on the j() result of the
 * given AppScreen's stage.
 */
package com.me.runner.play;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import vn.mtx.screen.AppScreen;

final class EnableTouchDialogAction extends Action {
	final PlayScreen2 screen;
	private final AppScreen target;

	EnableTouchDialogAction(PlayScreen2 screen, AppScreen playScreen) {
		super();

		this.screen = screen;
		this.target = playScreen;
	}

	@Override
	public final boolean act(float delta) {
		// Returning true marks the action finished after its first act call.
		this.target.getStage().j().setTouchable(Touchable.enabled);

		return true;
	}
}
