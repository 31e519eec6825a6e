/*
 * Runnable that calls a() on the PlayScreen2's fadeImage.
 */
package com.me.runner.play;

final class HideRunnable implements Runnable {
	final PlayScreen2 screen;

	HideRunnable(PlayScreen2 sc) {
		super();

		this.screen = sc;
	}

	@Override
	public final void run() {
		this.screen.fadeImage.a();
	}
}
