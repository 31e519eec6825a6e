/*
 * Keeps one live StageScreen and swaps it by id. Id 1 builds a PlayScreen3 and id 2 a PlayScreen2,
 * each after disposing the previous screen; id 0 returns the current screen unchanged.
 */
package com.me.runner.play;

import com.badlogic.gdx.Screen;

import vn.mtx.b.GameApp;

public final class ScreenManager {

	public static int CURRENT = 0;
	public static int GAME = 1;
	public static int ENDLESS = 2;

	private GameApp app;
	private StageScreen currentScreen;
	public int screenId = -1;

	public ScreenManager(GameApp app) {
		this.app = app;
	}

	public StageScreen getCurrentScreen() {
		return currentScreen;
	}

	/**
	 * screenId is recorded even for unknown ids, which return null and leave currentScreen as it
	 * was. Id 0 before any screen exists also returns null.
	 */
	public Screen showScreen(int id) {
		screenId = id;
		StageScreen screen;
		switch (id) {
		case 0:
			screen = currentScreen;
			break;
		case 1:
			disposeCurrentScreen();

			currentScreen = new PlayScreen3(app, "GameScreen");
			screen = currentScreen;
			break;
		case 2:
			disposeCurrentScreen();

			currentScreen = new PlayScreen2(app, "EndlessGameScreen");
			screen = currentScreen;
			break;
		default:
			screen = null;
			break;
		}

		return screen;
	}

	private void disposeCurrentScreen() {
		if (currentScreen != null) {
			currentScreen.dispose();
		}
	}

}
