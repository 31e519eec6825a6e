// Stand-in for libGDX 0.9.9 com.badlogic.gdx.ApplicationListener (project-local replacement, not the real library).
package com.badlogic.gdx;

public interface ApplicationListener {
	void create();

	void resize(int width, int height);

	void render();

	void pause();

	void resume();

	void dispose();
}
