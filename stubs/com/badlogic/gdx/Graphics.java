// Stand-in for libGDX 0.9.9 com.badlogic.gdx.Graphics (project-local replacement, not the real library).
package com.badlogic.gdx;

public interface Graphics {
	int getWidth();

	int getHeight();

	float getDeltaTime();

	/** getWidth */
	default int e() { return getWidth(); }

	/** getHeight */
	default int f() { return getHeight(); }

	/** getDeltaTime */
	default float g() { return getDeltaTime(); }
}
