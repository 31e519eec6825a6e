// Stand-in for libGDX 0.9.9 com.badlogic.gdx.graphics.Pixmap (project-local replacement, not the real library).
// Pixels are ARGB ints; encoded images are decoded with javax.imageio.
package com.badlogic.gdx.graphics;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

public class Pixmap {
	public enum Format {
		RGBA8888
	}

	private final int width, height;
	private final int[] pixels;
	private final Format format;

	public Pixmap(int width, int height, Format format) {
		this.width = width;
		this.height = height;
		this.format = format;
		pixels = new int[width * height];
	}

	/** Decodes the first len bytes of encodedData (PNG, JPEG, ...). */
	public Pixmap(byte[] encodedData, int len) {
		BufferedImage image;
		try {
			image = ImageIO.read(new ByteArrayInputStream(encodedData, 0, len));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load pixmap from image data", e);
		}
		if (image == null) throw new RuntimeException("Couldn't load pixmap from image data");
		width = image.getWidth();
		height = image.getHeight();
		// Always RGBA8888; libGDX keeps the decoded image's own format.
		format = Format.RGBA8888;
		pixels = image.getRGB(0, 0, width, height, null, 0, width);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Format getFormat() {
		return format;
	}

	/** Copies pixmap's pixels into this one with its top left corner at (x, y), clipped to this pixmap. */
	public void drawPixmap(Pixmap pixmap, int x, int y) {
		for (int row = 0; row < pixmap.height; row++) {
			int ty = y + row;
			if (ty < 0 || ty >= height) continue;
			for (int col = 0; col < pixmap.width; col++) {
				int tx = x + col;
				// Overwrites, alpha included; libGDX blends onto the target by default.
				if (tx >= 0 && tx < width) pixels[ty * width + tx] = pixmap.pixels[row * pixmap.width + col];
			}
		}
	}

	public void dispose() {
	}

	/** getWidth */
	public int a() { return getWidth(); }

	/** getHeight */
	public int b() { return getHeight(); }

	/** getFormat */
	public Format h() { return getFormat(); }

	/** drawPixmap */
	public void a(Pixmap pixmap, int x, int y) { drawPixmap(pixmap, x, y); }

	/** dispose */
	public void c() { dispose(); }
}
