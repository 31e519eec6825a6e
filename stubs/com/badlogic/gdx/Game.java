// Stand-in for libGDX 0.9.9 com.badlogic.gdx.Game (project-local replacement, not the real library).
package com.badlogic.gdx;

/**
 * Passes lifecycle calls to the current screen, if any; setScreen hides the old screen, then shows
 * and sizes the new one.
 */
public abstract class Game implements ApplicationListener {
	private Screen screen;

	public void dispose() {
		if (screen != null) screen.hide();
	}

	public void pause() {
		if (screen != null) screen.pause();
	}

	public void resume() {
		if (screen != null) screen.resume();
	}

	public void render() {
		if (screen != null) screen.a(Gdx.graphics.getDeltaTime());
	}

	public void resize(int width, int height) {
		if (screen != null) screen.resize(width, height);
	}

	public void setScreen(Screen screen) {
		if (this.screen != null) this.screen.hide();
		this.screen = screen;
		if (screen != null) {
			screen.show();
			screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}

	public Screen getScreen() {
		return screen;
	}

	/** setScreen */
	public void a(Screen screen) { setScreen(screen); }

	/** getScreen */
	public Screen g() { return getScreen(); }
}
