/*
 * Calls e() and then a() on the CoinEffect it holds, in that order.
 */
package com.me.runner.gamelogic;

final class CoinRemoveRunnable implements Runnable {
	final CoinEffect sprite;
	
	CoinRemoveRunnable(CoinEffect effect) {
		this.sprite = effect;
	}

	@Override
	public final void run() {
		this.sprite.e();
		this.sprite.a();
	}
}
