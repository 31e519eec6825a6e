package tofu.tayduky.saga.v2;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs MainActivity in Robolectric (the Android host) against the game
 * server and card gateway stand-ins for run.seconds seconds, printing each screen it shows. The
 * host's touchscreen is the taps property: "Screen@x,y;Screen@x,y", points in screen pixels
 * (800x480, y down), each tapped in turn once the named screen has been shown for two seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() {
	GameDriver driver = GameDriver.start();
	String taps = System.getProperty("taps", "");
	// Splitting "" would give one empty entry, so an empty property means no taps.
	String[] pending = taps.isEmpty() ? new String[0] : taps.split(";");
	int next = 0;
	// run.seconds defaults to 60.
	long end = System.currentTimeMillis() + Long.getLong("run.seconds", 60) * 1000;
	long shownAt = System.currentTimeMillis();
	String shown = "";
	while (System.currentTimeMillis() < end && !driver.activity.isFinishing()) {
	    Screen screen = driver.screen();
	    String name = screen == null ? "none" : screen.getClass().getSimpleName();
	    if (!name.equals(shown)) {
		System.out.println("screen: " + name);
		shown = name;
		// The two-second wait counts from the moment the screen changes.
		shownAt = System.currentTimeMillis();
	    } else if (next < pending.length && pending[next].startsWith(name + "@")
		    && System.currentTimeMillis() - shownAt > 2000) {
		// "MenuScreen@400,240" leaves "400,240"; the points go to the view as they are, with no
		// stage transform.
		String[] xy = pending[next++].substring(name.length() + 1).split(",");
		View view = ((AndroidGraphics) Gdx.graphics).getView();
		long now = SystemClock.uptimeMillis();
		float x = Float.parseFloat(xy[0].trim()), y = Float.parseFloat(xy[1].trim());
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		System.out.println("tap: " + x + "," + y);
		// Resets the wait, so the next tap on the same screen waits two more seconds.
		shownAt = System.currentTimeMillis();
	    }
	    // Ten frames per round keep the log and taps from polling on every frame.
	    driver.frames(10);
	}
	driver.stop();
    }
}
