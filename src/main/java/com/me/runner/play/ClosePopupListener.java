/*
 * Touch listener for a PlayScreen3 control; all of its work happens on release.
 */
package com.me.runner.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * On release, calls controller.playButtonClick() and then pauses the play screen.
 */
final class ClosePopupListener extends ClickListener {
	final PlayScreen3 screen;

	ClosePopupListener(PlayScreen3 screen) {
		super();

		this.screen = screen;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// Working in touchUp rather than clicked means any release after an accepted press runs
		// it, even one dragged off the actor.
		super.touchUp(event, x, y, pointer, button);
		this.screen.controller.playButtonClick();
		this.screen.pause();
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Only forwards; ClickListener's true result for an accepted press is what lets scene2d
		// send the touchUp.
		return super.touchDown(event, x, y, pointer, button);
	}

}
