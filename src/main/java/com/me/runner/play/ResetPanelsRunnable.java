/*
 * Runnable queued by PanelTransitionListener that calls a() on tutorialImage, nextButton and
 * overlayImage, then createOverlay on the PlayScreen2.
 */
package com.me.runner.play;

final class ResetPanelsRunnable implements Runnable {
	final PanelTransitionListener panel;

	ResetPanelsRunnable(PanelTransitionListener listener) {
		this.panel = listener;
	}

	@Override
	public final void run() {
		this.panel.screen.tutorialImage.a();
		this.panel.screen.nextButton.a();
		this.panel.screen.overlayImage.a();
		this.panel.screen.createOverlay();
	}
}
