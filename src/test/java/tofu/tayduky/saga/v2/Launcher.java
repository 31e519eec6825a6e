package tofu.tayduky.saga.v2;

import com.badlogic.gdx.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs MainActivity in Robolectric (the Android host) against the game
 * server and card gateway stand-ins for run.seconds seconds, printing each screen it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() {
	GameDriver driver = GameDriver.start();
	long end = System.currentTimeMillis() + Long.getLong("run.seconds", 60) * 1000;
	String shown = "";
	while (System.currentTimeMillis() < end && !driver.activity.isFinishing()) {
	    Screen screen = driver.screen();
	    String name = screen == null ? "none" : screen.getClass().getSimpleName();
	    if (!name.equals(shown)) {
		System.out.println("screen: " + name);
		shown = name;
	    }
	    driver.frames(10);
	}
	driver.stop();
    }
}
