// Stand-in for libGDX 0.9.9 com.badlogic.gdx.graphics.GL10 (project-local replacement, not the real library).
package com.badlogic.gdx.graphics;

public interface GL10 extends GLCommon {
	int GL_COLOR_BUFFER_BIT = 0x4000;
}
