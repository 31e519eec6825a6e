/*
 * Posted by startLoading through Gdx.a.a; when run, it starts FriendImageLoader on a new thread.
 */
package com.me.runner.popup;

final class ImageLoadStarter implements Runnable {
	final FriendListPopup owner;

	ImageLoadStarter(FriendListPopup owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		FriendImageLoader loader = new FriendImageLoader(this);
		new Thread(loader).start();
	}
}
