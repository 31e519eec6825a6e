package vn.mtx.settings;

import vn.mtx.managers.OptionsManager;

/** Loads the stored preferences at start-up. */
public final class SettingsLoader {
	private SettingsLoader() {
	}

	public static void load() {
		// Call before anything reads an option, or the defaults are used.
		OptionsManager.load();
	}
}
