/*
 * One static Properties table holds every option as the text true or false, and load() merges the
 * local file into it. Each getter reads its key against a fixed default, so an option never stored
 * means sound and music on, vibration and the first-run flag off.
 */
package vn.mtx.managers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * The player's preferences (sound, music, vibration, first-run flag), kept in a local file so they
 * survive a restart. Setters change the values in memory; flush() writes them.
 */
public final class OptionsManager {
	private static final String FILE_NAME = "options.properties";
	private static final Properties values = new Properties();

	private OptionsManager() {
	}

	/** Reads the stored values, if any were saved before. */
	public static void load() {
		FileHandle file = Gdx.files.local(FILE_NAME);
		// A first run has no file, so every option keeps its default.
		if (!file.file().exists())
			return;
		try {
			InputStream in = file.read();
			try {
				// Loaded keys are added to the table, replacing values already there.
				values.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void flush() {
		try {
			// write(false) replaces the file, so it holds the whole current table each time.
			OutputStream out = Gdx.files.local(FILE_NAME).write(false);
			try {
				values.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static boolean get(String key, boolean defaultValue) {
		// A stored value other than true, in any letter case, reads as false whatever the default.
		return Boolean.parseBoolean(values.getProperty(key, Boolean.toString(defaultValue)));
	}

	private static void put(String key, boolean value) {
		values.setProperty(key, Boolean.toString(value));
	}

	public static boolean isSoundOn() {
		return get("sound", true);
	}

	public static void setSoundEnabled(boolean on) {
		put("sound", on);
	}

	public static boolean isMusicOn() {
		return get("music", true);
	}

	public static void setMusicEnabled(boolean on) {
		put("music", on);
	}

	public static boolean isVibrationOn() {
		return get("vibration", false);
	}

	public static void setVibrationEnabled(boolean on) {
		put("vibration", on);
	}

	public static boolean isInitialized() {
		return get("initialized", false);
	}

	public static void setInitialized(boolean initialized) {
		put("initialized", initialized);
	}
}
