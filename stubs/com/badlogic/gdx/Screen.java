// Stand-in for libGDX 0.9.9 com.badlogic.gdx.Screen (project-local replacement, not the real library).
package com.badlogic.gdx;

public interface Screen {
	void render(float delta);

	void resize(int width, int height);

	void show();

	void hide();

	void pause();

	void resume();

	void dispose();

	/** render; Game calls this name so an override under either name takes effect. */
	default void a(float delta) { render(delta); }
}
