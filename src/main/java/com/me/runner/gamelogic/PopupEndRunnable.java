/*
 * Forwards run() to the popup's onIntroDone, which calls playStartCrowd and playBackgroundMusic on
 * the controller.
 */
package com.me.runner.gamelogic;

final class PopupEndRunnable implements Runnable {
	final LevelResultPopup popup;

	PopupEndRunnable(LevelResultPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void run() {
		this.popup.onIntroDone();
	}
}
