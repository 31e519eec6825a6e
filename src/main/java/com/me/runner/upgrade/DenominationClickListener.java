package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Despite the field name, screen holds the panel; a click opens the top-up screen, which guards
 * against repeats.
 */
final class DenominationClickListener extends ClickListener {
	UpgradePanel screen;
	DenominationClickListener(UpgradePanel s) {
		super();
		screen = s;
	}
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		screen.openTopUpScreen();
	}				
}
