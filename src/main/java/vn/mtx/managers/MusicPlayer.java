package vn.mtx.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

/** Plays the background music, one track at a time, and gives the feedback of a button press. */
public final class MusicPlayer {
	private static final int FEEDBACK_MILLIS = 30;

	private Music current;

	/** Switches to the given track, looping; it only sounds while music is switched on. */
	public void playMusic(Music music, float volume) {
		// Playing the current track again does not stop it first, so it goes on rather than
		// restarting.
		if (current != null && current != music)
			current.stop();
		// The track is remembered even with music off, so stopMusic() and stopAll() still reach
		// it.
		current = music;
		if (!OptionsManager.isMusicOn())
			return;
		music.setLooping(true);
		music.setVolume(volume);
		music.play();
	}

	public void stopMusic() {
		if (current != null)
			current.stop();
	}

	/** Stops the track and forgets it, so the next track starts from its beginning. */
	public void stopAll() {
		stopMusic();
		current = null;
	}

	/** A short vibration on a press, when vibration is switched on. */
	public void onButtonPressed() {
		if (OptionsManager.isVibrationOn())
			Gdx.input.vibrate(FEEDBACK_MILLIS);
	}
}
