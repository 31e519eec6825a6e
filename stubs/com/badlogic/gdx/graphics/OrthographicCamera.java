// Stand-in for libGDX 0.9.9 com.badlogic.gdx.graphics.OrthographicCamera (project-local replacement, not the real
// library). The code reads and writes the zoom only under its obfuscated name n.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;

public class OrthographicCamera extends Camera {
	/** zoom */
	public float n = 1;

	/** Sets the viewport size and centres the camera on it (yDown is not used by the code: always false). */
	public void setToOrtho(boolean yDown, float viewportWidth, float viewportHeight) {
		this.viewportWidth = j = viewportWidth;
		this.viewportHeight = k = viewportHeight;
		position.set(viewportWidth / 2, viewportHeight / 2, 0);
		update();
	}

	/** combined = orthographic projection (near 0, far 100) times the view translated by -position. */
	public void update() {
		float[] m = combined.val;
		java.util.Arrays.fill(m, 0);
		m[0] = 2 / (n * viewportWidth);
		m[5] = 2 / (n * viewportHeight);
		m[10] = -2 / 100f;
		m[12] = -m[0] * position.x;
		m[13] = -m[5] * position.y;
		m[14] = -m[10] * position.z - 1;
		m[15] = 1;
	}

	public Vector3 unproject(Vector3 v) {
		float width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
		float x = v.x / width * 2 - 1;
		float y = (height - v.y - 1) / height * 2 - 1;
		// Ignores direction and rotation, unlike libGDX, which inverts the whole projection-view
		// matrix.
		v.set(position.x + x * viewportWidth / 2 * n, position.y + y * viewportHeight / 2 * n, 0);
		return v;
	}
}
