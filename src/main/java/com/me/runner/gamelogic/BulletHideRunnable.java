/*
 * Calls a(false) on its BulletActor, the same call the BulletActor constructor makes.
 */
package com.me.runner.gamelogic;

final class BulletHideRunnable implements Runnable {
	final BulletActor bullet;
	
	BulletHideRunnable(BulletActor bullet) {
		this.bullet = bullet;
	}

	@Override
	public final void run() {
		this.bullet.a(false);
	}
}
