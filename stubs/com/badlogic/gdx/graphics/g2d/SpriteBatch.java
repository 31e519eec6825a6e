// Stand-in for libGDX 0.9.9 com.badlogic.gdx.graphics.g2d.SpriteBatch (project-local replacement, not the real
// library). No pixels are drawn: it keeps the state its callers read back (colour, projection matrix, drawing or not)
// and checks begin/draw/end order as libGDX does.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch {
	private final Color color = new Color(1, 1, 1, 1);
	private final Matrix4 projectionMatrix = new Matrix4();
	private boolean drawing;

	public void begin() {
		if (drawing) throw new IllegalStateException("SpriteBatch.end must be called before begin.");
		drawing = true;
	}

	public void end() {
		if (!drawing) throw new IllegalStateException("SpriteBatch.begin must be called before end.");
		drawing = false;
	}

	public boolean isDrawing() {
		return drawing;
	}

	public Color getColor() {
		// The batch's own colour, so changing it changes the batch; libGDX returns a copy built
		// from its packed colour.
		return color;
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	public Matrix4 getProjectionMatrix() {
		return projectionMatrix;
	}

	public void setProjectionMatrix(Matrix4 projection) {
		System.arraycopy(projection.val, 0, projectionMatrix.val, 0, 16);
	}

	public void draw(TextureRegion region, float x, float y, float width, float height) {
		checkDrawing();
	}

	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
		checkDrawing();
	}

	void checkDrawing() {
		if (!drawing) throw new IllegalStateException("SpriteBatch.begin must be called before draw.");
	}

	public void dispose() {
	}

	/** begin */
	public void b() { begin(); }

	/** end */
	public void d() { end(); }

	/** getColor */
	public Color e() { return getColor(); }

	/** setColor */
	public void a(float r, float g, float b, float a) { setColor(r, g, b, a); }

	/** setProjectionMatrix */
	public void a(Matrix4 projection) { setProjectionMatrix(projection); }

	/** draw */
	public void a(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
		draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	/** dispose */
	public void c() { dispose(); }
}
