// Stand-in for libGDX 0.9.9 com.badlogic.gdx.backends.android.AndroidGraphics (project-local replacement, not the
// real library). Size and frame time for the render thread; the GL calls draw nothing.
package com.badlogic.gdx.backends.android;

import android.view.View;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL10;

public class AndroidGraphics implements Graphics, GL10 {
	private final View view;
	private volatile int width, height;
	private volatile float deltaTime;

	AndroidGraphics(View view) {
		this.view = view;
	}

	/** The game's view: touches dispatched to it reach the input processor. */
	public View getView() {
		return view;
	}

	/** Takes the view's size (800x480 while it has none yet); true if it changed. */
	boolean updateSize() {
		int newWidth = view.getWidth(), newHeight = view.getHeight();
		if (newWidth <= 0 || newHeight <= 0) {
			// Falls back to 800x480 before layout; libGDX reports the surface's size.
			newWidth = 800;
			newHeight = 480;
		}
		boolean changed = newWidth != width || newHeight != height;
		width = newWidth;
		height = newHeight;
		return changed;
	}

	void setDeltaTime(float deltaTime) {
		this.deltaTime = deltaTime;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getDeltaTime() {
		return deltaTime;
	}

	public void glClearColor(float red, float green, float blue, float alpha) {
	}

	public void glClear(int mask) {
	}
}
