/*
 * Turns downloaded avatar bytes into a texture region. It builds a Pixmap from imageData and
 * imageSize and copies it into scaledPixmap, sized by MathUtils.b of each dimension. It wraps that
 * in a Texture and registers a region of the original width and height under imageName, then gives
 * that region to the target row. The owner argument is not stored.
 */
package com.me.runner.popup;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import com.me.runner.gamelogic.GameController;

final class PixmapDecodeTask2 implements Runnable {

	private final byte[] imageData;
	private final int imageSize;
	private final String imageName;
	private final TaskRow target;

	PixmapDecodeTask2(final FriendListPopup owner, final byte[] imageData, final int imageSize,
			final String imageName, final TaskRow target) {
		this.imageData = imageData;
		this.imageSize = imageSize;
		this.imageName = imageName;
		this.target = target;
	}

	@Override
	public void run() {
		final Pixmap pixmap = new Pixmap(imageData, imageSize);
		final int width = pixmap.a();
		final int height = pixmap.b();
		final int pw = MathUtils.b(pixmap.a());
		final int ph = MathUtils.b(pixmap.b());
		Pixmap scaledPixmap;
		scaledPixmap = new Pixmap(pw, ph, pixmap.h());
		scaledPixmap.a(pixmap, 0, 0);
		pixmap.c();
		final Texture texture = new Texture(scaledPixmap);
		TextureRegion region = new TextureRegion(texture, 0, 0, width, height);
		GameController.registerImage(width, height, imageName, scaledPixmap, region);
		target.setAvatar(region);
	}
}
