// Stand-in for libGDX 0.9.9 com.badlogic.gdx.graphics.Camera (project-local replacement, not the real library).
// Obfuscated field names: a = position (same object), f = combined (same object), j/k = viewportWidth/Height
// (kept equal by setToOrtho, the one writer).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public abstract class Camera {
	public final Vector3 position = new Vector3();
	public final Vector3 a = position;
	public final Matrix4 combined = new Matrix4();
	public final Matrix4 f = combined;
	public float viewportWidth, j;
	public float viewportHeight, k;

	public abstract void update();

	/** Turns screen coordinates (origin top left, y down) into world coordinates, in place. */
	public abstract Vector3 unproject(Vector3 screenCoords);

	/** update */
	public void a() { update(); }
}
