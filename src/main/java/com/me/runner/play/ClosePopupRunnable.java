/*
 * Runnable queued by ClosePopupSequenceListener at the end of its sequence; it calls
 * showTutorialStep2 on the PlayScreen3.
 */
package com.me.runner.play;

final class ClosePopupRunnable implements Runnable {
	final ClosePopupSequenceListener listener;

	ClosePopupRunnable(ClosePopupSequenceListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		this.listener.screen.showTutorialStep2();
	}
}
