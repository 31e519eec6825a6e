package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.ui.MapScreen;

import com.me.runner.play.PlayScreen3;

/**
 * Close action that depends on the current screen: it hides the popup on the level or map stage,
 * or clears it elsewhere.
 */
final class AlertOkListener extends ClickListener {
	final AlertPopup owner;

	AlertOkListener(AlertPopup owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent e, float x, float y) {
		super.clicked(e, x, y);
		if (owner.gameLogic.g() instanceof PlayScreen3) {
			owner.gameLogic.hidePopup(((PlayScreen3) owner.gameLogic.g()).stage);
		} else if (owner.gameLogic.g() instanceof MapScreen) {
			owner.gameLogic.hidePopup(((MapScreen) owner.gameLogic.g()).stage);
		} else {
			owner.gameLogic.clearPopup();
		}
	}
}
