// Stand-in for libGDX 0.9.9 com.badlogic.gdx.graphics.FPSLogger (project-local replacement, not the real library).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;

public class FPSLogger {
	private long startTime = System.nanoTime();
	private int frames;

	/** Logs the frames per second once a second. */
	public void log() {
		frames++;
		if (System.nanoTime() - startTime > 1000000000L) {
			Gdx.app.log("FPSLogger", "fps: " + frames);
			frames = 0;
			startTime = System.nanoTime();
		}
	}
}
