// Stand-in for libGDX 0.9.9 com.badlogic.gdx.Application (project-local replacement, not the real library).
package com.badlogic.gdx;

public interface Application {
	void postRunnable(Runnable runnable);

	void exit();

	void log(String tag, String message);

	/** postRunnable */
	default void a(Runnable runnable) { postRunnable(runnable); }

	/** exit */
	default void l_() { exit(); }
}
