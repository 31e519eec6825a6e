// Stand-in for libGDX 0.9.9 com.badlogic.gdx.graphics.Color (project-local replacement, not the real library).
// It follows the obfuscated field layout the code uses: instance p, q, r, s = red, green, blue, alpha;
// statics b = WHITE, c = BLACK, e = GREEN, h = GRAY, l = YELLOW, n = CYAN.
package com.badlogic.gdx.graphics;

public class Color {
	public static final Color b = new Color(1, 1, 1, 1);
	public static final Color c = new Color(0, 0, 0, 1);
	public static final Color e = new Color(0, 1, 0, 1);
	public static final Color h = new Color(0.5f, 0.5f, 0.5f, 1);
	public static final Color l = new Color(1, 1, 0, 1);
	public static final Color n = new Color(0, 1, 1, 1);

	/** red, green, blue, alpha */
	public float p, q, r, s;

	public Color(float red, float green, float blue, float alpha) {
		set(red, green, blue, alpha);
	}

	public Color set(Color color) {
		return set(color.p, color.q, color.r, color.s);
	}

	public Color set(float red, float green, float blue, float alpha) {
		// Channels are not clamped to 0-1 here; libGDX's Color.set clamps them.
		p = red;
		q = green;
		r = blue;
		s = alpha;
		return this;
	}

	/** An opaque colour from 0-255 channel values. */
	public static Color a(int red, int green, int blue) {
		return new Color(red / 255f, green / 255f, blue / 255f, 1);
	}
}
