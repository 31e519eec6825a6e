/*
 * Click handler whose only action is GameController.platform.resetData(); it plays no sound and
 * does not call the base clicked.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.gamelogic.GameController;

final class ResetListener extends ClickListener {
	MainMenuScreen screen;
	ResetListener(MainMenuScreen s) {
		super();
		screen = s;
	}
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		GameController.platform.resetData();
	}
}
