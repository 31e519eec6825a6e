// Stand-in for libGDX 0.9.9 com.badlogic.gdx.graphics.g2d.TextureRegion (project-local replacement, not the real
// library). A rectangle of a texture in texels and in u/v; flipping swaps the u or v ends.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
	private Texture texture;
	private float u, v, u2, v2;
	private int regionWidth, regionHeight;

	public TextureRegion(Texture texture) {
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	public TextureRegion(Texture texture, int width, int height) {
		this(texture, 0, 0, width, height);
	}

	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		setRegion(x, y, width, height);
	}

	public TextureRegion(TextureRegion region) {
		texture = region.texture;
		setRegion(region.u, region.v, region.u2, region.v2);
	}

	private void setRegion(int x, int y, int width, int height) {
		float invTexWidth = 1f / texture.getWidth(), invTexHeight = 1f / texture.getHeight();
		setRegion(x * invTexWidth, y * invTexHeight, (x + width) * invTexWidth, (y + height) * invTexHeight);
		regionWidth = Math.abs(width);
		regionHeight = Math.abs(height);
	}

	private void setRegion(float u, float v, float u2, float v2) {
		this.u = u;
		this.v = v;
		this.u2 = u2;
		this.v2 = v2;
		regionWidth = Math.round(Math.abs(u2 - u) * texture.getWidth());
		regionHeight = Math.round(Math.abs(v2 - v) * texture.getHeight());
	}

	/** Sets this to the part of region at (x, y) relative to region's corner, width by height. */
	public void setRegion(TextureRegion region, int x, int y, int width, int height) {
		texture = region.texture;
		setRegion(region.getRegionX() + x, region.getRegionY() + y, width, height);
	}

	public Texture getTexture() {
		return texture;
	}

	public int getRegionX() {
		// The smaller u, so a flipped region still reports its left edge; libGDX rounds u itself,
		// which flipping swaps.
		return Math.round(Math.min(u, u2) * texture.getWidth());
	}

	public int getRegionY() {
		return Math.round(Math.min(v, v2) * texture.getHeight());
	}

	public int getRegionWidth() {
		return regionWidth;
	}

	public int getRegionHeight() {
		return regionHeight;
	}

	/** Keeps the left edge (the right one if flipped) and moves the other to width texels from it. */
	public void setRegionWidth(int width) {
		if (isFlipX()) u = u2 + width / (float) texture.getWidth();
		else u2 = u + width / (float) texture.getWidth();
		regionWidth = Math.abs(width);
	}

	public boolean isFlipX() {
		return u > u2;
	}

	public void flip(boolean x, boolean y) {
		if (x) {
			float temp = u;
			u = u2;
			u2 = temp;
		}
		if (y) {
			float temp = v;
			v = v2;
			v2 = temp;
		}
	}

	/** getRegionWidth */
	public int m() { return getRegionWidth(); }

	/** getRegionHeight */
	public int n() { return getRegionHeight(); }

	/** setRegionWidth */
	public void a(int width) { setRegionWidth(width); }

	/** flip */
	public void a(boolean x, boolean y) { flip(x, y); }

	/** setRegion */
	public void a(TextureRegion region, int x, int y, int width, int height) { setRegion(region, x, y, width, height); }
}
