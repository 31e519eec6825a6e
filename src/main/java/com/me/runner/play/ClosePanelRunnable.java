/*
 * Runnable queued by ClosePanelListener at the end of its sequence; it calls showTutorialStepTwo
 * on the PlayScreen2.
 */
package com.me.runner.play;

final class ClosePanelRunnable implements Runnable {
	final ClosePanelListener panel;

	ClosePanelRunnable(ClosePanelListener listener) {
		this.panel = listener;
	}

	@Override
	public final void run() {
		this.panel.screen.showTutorialStepTwo();
	}
}
