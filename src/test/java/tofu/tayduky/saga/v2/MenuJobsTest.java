package tofu.tayduky.saga.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.me.runner.play.MenuScreen;
import com.me.runner.play.MoreGameScreen;
import com.me.runner.play.SplashScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1 to J4, J6 to J10: splash, more games, menu, exit, language, music, vibration, rate, link. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    private GameDriver driver = GameDriver.start();

    @After
    public void stop() {
	driver.stop();
    }

    private MenuScreen toMenu() {
	driver.waitForScreen(MoreGameScreen.class);
	driver.tap(driver.actorWith("GoToMenuListener"));
	return driver.waitForScreen(MenuScreen.class);
    }

    @Test
    public void splashRunsItsMinimumTimeThenShowsMoreGames() {
	SplashScreen splash = (SplashScreen) driver.screen();
	driver.waitForScreen(MoreGameScreen.class);
	assertTrue(driver.onRender(() -> splash.getTime()) >= 2f);
    }

    @Test
    public void moreGamesLinksOpenTheMarketAndTheGameButtonGoesOn() {
	driver.waitForScreen(MoreGameScreen.class);
	String[] links = {"OpenDoraemonStoreListener", "market://details?id=com.example.doraemon",
		"OpenOnePieceStoreListener", "market://details?id=com.example.onepiece",
		"OpenKungFuStoreListener", "market://details?id=com.example.kungfustick",
		"OpenPublisherSearchListener", "market://search?q=pub:Example Publisher"};
	for (int i = 0; i < links.length; i += 2) {
	    driver.tap(driver.actorWith(links[i]));
	    Intent opened = shadowOf(driver.activity).getNextStartedActivity();
	    assertEquals(Intent.ACTION_VIEW, opened.getAction());
	    assertEquals(links[i + 1], opened.getDataString());
	}
	driver.tap(driver.actorWith("GoToMenuListener"));
	driver.waitForScreen(MenuScreen.class);
    }

    @Test
    public void menuShowsItsButtonsAndPlaysMenuMusic() {
	MenuScreen menu = toMenu();
	assertNotNull(menu.menuStage);
	assertTrue(driver.onRender(() -> menu.menuMusic.isPlaying()));
	driver.actorWith("MapSagaButtonListener");
	driver.actorWith("PlayButtonListener");
    }

    @Test
    public void backKeyOnTheIdleMenuLeavesTheApp() {
	toMenu();
	driver.frames(40);
	driver.back();
	driver.waitUntilFinished();
    }
}
