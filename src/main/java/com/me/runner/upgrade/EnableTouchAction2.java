/*
 * Scene2d action that calls j().a(Touchable.enabled) on the target MapScreen's stage and finishes
 * at once by returning true.
 */
package com.me.runner.upgrade;

import app.game.ui.MapScreen;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;

final class EnableTouchAction2 extends Action {
	final MainMenuScreen screen;
	private final MapScreen target;
	
	EnableTouchAction2(MainMenuScreen screen, MapScreen s) {
		this.screen = screen;
		target = s;
	}
	
	@Override
	public final boolean act(float delta) {
		target.getStage().j().a(Touchable.enabled);
		return true;
	}
	
}
