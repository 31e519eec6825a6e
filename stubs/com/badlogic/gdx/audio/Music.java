// Stand-in for libGDX 0.9.9 com.badlogic.gdx.audio.Music (project-local replacement, not the real library).
// No audio device: it keeps its play state only.
package com.badlogic.gdx.audio;

public class Music {
	private volatile boolean playing;
	private volatile boolean looping;
	private volatile float volume = 1;

	public void play() {
		playing = true;
	}

	public void stop() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public boolean isLooping() {
		return looping;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public float getVolume() {
		return volume;
	}

	public void dispose() {
		stop();
	}

	/** dispose */
	public void c() { dispose(); }
}
