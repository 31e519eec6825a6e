package vn.mtx.managers;

import com.badlogic.gdx.audio.Sound;

/** Plays sound effects, when sound is switched on. */
public final class SoundManager {
	private SoundManager() {
	}

	public static void play(Sound sound, float volume) {
		// The setting is read on every play, so a change applies from the next effect.
		if (OptionsManager.isSoundOn())
			sound.play(volume);
	}
}
