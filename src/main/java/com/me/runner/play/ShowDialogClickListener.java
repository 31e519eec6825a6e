/*
 * Click handler on the UpgradeScreen that asks the GameController to showPopup with null,
 * AlertPopup.textLifeFail and true. It also passes an AfterDialogClickListener that reaches the
 * screen back through this listener.
 */
package com.me.runner.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.gamelogic.GameController;
import com.me.runner.popup.AlertPopup;

final class ShowDialogClickListener extends ClickListener {
	final UpgradeScreen screen;

	ShowDialogClickListener(UpgradeScreen screen) {
		super();

		this.screen = screen;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		((GameController) this.screen.getApp()).showPopup(null,
				AlertPopup.textLifeFail, true, new AfterDialogClickListener(this));
	}
}
