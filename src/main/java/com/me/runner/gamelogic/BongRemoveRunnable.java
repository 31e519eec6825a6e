/*
 * Calls e() and then a() on the BongEffect passed to its constructor.
 */
package com.me.runner.gamelogic;

final class BongRemoveRunnable implements Runnable {
	final BongEffect sprite;
	
	BongRemoveRunnable(BongEffect effect) {
		this.sprite = effect;
	}

	@Override
	public final void run() {
		this.sprite.e();
		this.sprite.a();
	}
}
