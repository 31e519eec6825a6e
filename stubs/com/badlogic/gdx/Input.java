// Stand-in for libGDX 0.9.9 com.badlogic.gdx.Input (project-local replacement, not the real library).
package com.badlogic.gdx;

public interface Input {
	/**
	 * Keys holds only BACK and ENTER here, whereas libGDX Keys defines every key code.
	 */
	class Keys {
		public static final int BACK = 4;
		public static final int ENTER = 66;
	}

	void setInputProcessor(InputProcessor processor);

	void setOnscreenKeyboardVisible(boolean visible);

	void setCatchBackKey(boolean catchBack);

	boolean isKeyPressed(int key);

	void vibrate(int milliseconds);

	/** setInputProcessor */
	default void a(InputProcessor processor) { setInputProcessor(processor); }

	/** setOnscreenKeyboardVisible */
	default void a(boolean visible) { setOnscreenKeyboardVisible(visible); }

	/** setCatchBackKey */
	default void b(boolean catchBack) { setCatchBackKey(catchBack); }

	/** isKeyPressed */
	default boolean b(int key) { return isKeyPressed(key); }
}
