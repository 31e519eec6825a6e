package vn.mtx.settings;

/**
 * Screen metrics. The game is laid out in an 800x480 design space; the scales map it onto the
 * real screen.
 */
public final class AppSettings {
	private static final float DESIGN_WIDTH = 800f;
	private static final float DESIGN_HEIGHT = 480f;

	public static float screenWidth = DESIGN_WIDTH;
	public static float screenHeight = DESIGN_HEIGHT;
	private static float scaleX = 1f;
	private static float scaleY = 1f;

	private AppSettings() {
	}

	/** Sets the screen size and the scales from the size of the view the game is drawn in. */
	public static void setScreenSize(int width, int height, int viewWidth, int viewHeight) {
		// The screen size and the scales come from separate arguments; the screen size is what
		// stages and backgrounds are sized to.
		screenWidth = width;
		screenHeight = height;
		// A 1280x720 view gives scaleX 1.6 and scaleY 1.5, so getScale() is 1.5.
		scaleX = viewWidth / DESIGN_WIDTH;
		scaleY = viewHeight / DESIGN_HEIGHT;
	}

	public static float getScaleX() {
		return scaleX;
	}

	public static float getScaleY() {
		return scaleY;
	}

	/** The uniform scale: the smaller of the two, so a design-sized item always fits. */
	public static float getScale() {
		return Math.min(scaleX, scaleY);
	}
}
