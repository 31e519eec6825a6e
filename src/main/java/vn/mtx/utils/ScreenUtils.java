package vn.mtx.utils;

import vn.mtx.screen.AppScreen;

/** Helpers for screens. */
public final class ScreenUtils {
	private ScreenUtils() {
	}

	/** Drops every actor of a disposed screen's stage, so nothing it built stays referenced. */
	public static void releaseScreen(AppScreen screen) {
		// Only the actors are dropped; the stage itself stays until it is disposed.
		screen.getStage().getRoot().clear();
	}
}
