// Stand-in for libGDX 0.9.9 com.badlogic.gdx.InputProcessor (project-local replacement, not the real library).
// The code implements it under the obfuscated names (keyDown a(int), keyUp b(int), keyTyped a(char),
// touchDown a(int,int,int,int), touchUp b(int,int,int,int), touchDragged a(int,int,int)); the backend calls
// those names, and the real names delegate to them, so an override under either name takes effect.
package com.badlogic.gdx;

/**
 * Has no mouseMoved or scrolled, unlike the libGDX interface.
 */
public interface InputProcessor {
	boolean a(int keycode);

	boolean b(int keycode);

	boolean a(char character);

	boolean a(int screenX, int screenY, int pointer, int button);

	boolean b(int screenX, int screenY, int pointer, int button);

	boolean a(int screenX, int screenY, int pointer);

	default boolean keyDown(int keycode) { return a(keycode); }

	default boolean keyUp(int keycode) { return b(keycode); }

	default boolean keyTyped(char character) { return a(character); }

	default boolean touchDown(int screenX, int screenY, int pointer, int button) { return a(screenX, screenY, pointer, button); }

	default boolean touchUp(int screenX, int screenY, int pointer, int button) { return b(screenX, screenY, pointer, button); }

	default boolean touchDragged(int screenX, int screenY, int pointer) { return a(screenX, screenY, pointer); }
}
