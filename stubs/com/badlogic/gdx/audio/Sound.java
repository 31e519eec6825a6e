// Stand-in for libGDX 0.9.9 com.badlogic.gdx.audio.Sound (project-local replacement, not the real library).
// No audio device: play returns a new instance id, counting the plays.
package com.badlogic.gdx.audio;

public class Sound {
	private long plays;

	public long play() {
		return play(1);
	}

	/**
	 * The volume is ignored and nothing sounds.
	 */
	public synchronized long play(float volume) {
		return ++plays;
	}

	public void dispose() {
	}

	/** play */
	public long a() { return play(); }

	/** dispose */
	public void c() { dispose(); }
}
