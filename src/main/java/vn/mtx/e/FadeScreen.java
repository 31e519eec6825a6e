package vn.mtx.e;

import vn.mtx.b.GameApp;
import vn.mtx.screen.AppScreen;

/**
 * A screen that stays up for a minimum time before moving on; the back key deactivates it, which
 * by default drops that minimum.
 */
public abstract class FadeScreen extends AppScreen {
	private float minDuration;

	public FadeScreen(GameApp app, String name) {
		super(app, name);
	}

	public void setMinDuration(float seconds) {
		minDuration = seconds;
	}

	public float getMinDuration() {
		return minDuration;
	}

	public void deactivate() {
		// Zero means no minimum, so the screen may move on at once; an override of deactivate()
		// changes what back does.
		setMinDuration(0f);
	}

	@Override
	public void onBack() {
		deactivate();
	}
}
