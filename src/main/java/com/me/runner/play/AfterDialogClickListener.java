/*
 * Click handler that, when clicked, plays button feedback on the UpgradeScreen reached through the
 * ShowDialogClickListener it was built with, then calls buyItem(0) on the GameController's shop
 * handler.
 */
package com.me.runner.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.gamelogic.GameController;
import vn.mtx.managers.SoundManager;
import com.me.runner.codec.Tuning;

final class AfterDialogClickListener extends ClickListener {
	final ShowDialogClickListener listener;

	AfterDialogClickListener(ShowDialogClickListener showDialogClickListener) {
		super();

		this.listener = showDialogClickListener;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		((GameController) this.listener.screen.getApp()).getAudio().onButtonPressed();
		SoundManager.play(this.listener.screen.clickSound, Tuning.slideFactor);
		((GameController) this.listener.screen.getApp()).shopHandler.buyItem(0);
	}
}
