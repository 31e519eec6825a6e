// Stand-in for libGDX 0.9.9 com.badlogic.gdx.graphics.GLCommon (project-local replacement, not the real library).
// No pixels are drawn: the backend's GL keeps the clear colour only.
package com.badlogic.gdx.graphics;

public interface GLCommon {
	void glClearColor(float red, float green, float blue, float alpha);

	void glClear(int mask);
}
