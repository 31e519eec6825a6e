/*
 * Runs e() and then a() on its BirdieEffect, in that order.
 */
package com.me.runner.gamelogic;

final class BirdieRemoveRunnable implements Runnable {
	final BirdieEffect bird;
	
	BirdieRemoveRunnable(BirdieEffect birdie) {
		this.bird = birdie;
	}

	@Override
	public final void run() {
		this.bird.e();
		this.bird.a();
	}
}
