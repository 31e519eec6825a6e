/*
 * Calls e() then a() on the FallingSprite it was given, as the other remove runnables do on their
 * sprites.
 */
package com.me.runner.gamelogic;

final class FallingRemoveRunnable implements Runnable {
	final FallingSprite sprite;
	
	FallingRemoveRunnable(FallingSprite falling) {
		this.sprite = falling;
	}

	@Override
	public final void run() {
		this.sprite.e();
		this.sprite.a();
	}
}
