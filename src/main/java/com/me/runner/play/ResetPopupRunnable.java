/*
 * Runnable queued by ResetPopupListener that calls a() on tutorialSprite, nextSprite and
 * tutorialBackdrop, then createHud on the PlayScreen3.
 */
package com.me.runner.play;

final class ResetPopupRunnable implements Runnable {
	final ResetPopupListener listener;

	ResetPopupRunnable(ResetPopupListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		this.listener.screen.tutorialSprite.a();
		this.listener.screen.nextSprite.a();
		this.listener.screen.tutorialBackdrop.a();
		this.listener.screen.createHud();
	}
}
