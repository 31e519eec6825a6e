/*
 * Drives the game's menu side in Robolectric through a GameDriver started for each test. It covers
 * the splash timing, the more-games links, the menu buttons and music, the back key, the language
 * popup, the music and vibration toggles saved to options.properties, the rate button and the
 * reset button. Each test taps actors found by the name of their listener and reads game state
 * through driver.onRender. restart() replaces the driver on the same files. After each test the
 * driver stops and the static language and vibration settings go back to their defaults.
 */
package tofu.tayduky.saga.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.me.runner.gamelogic.GameController;
import com.me.runner.play.MenuScreen;
import com.me.runner.play.MoreGameScreen;
import com.me.runner.play.SplashScreen;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import vn.mtx.actors.GameSprite;
import vn.mtx.managers.OptionsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Splash, more games, menu, exit, language, music, vibration, rate, link. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with a fresh driver;
     * restart() swaps in another.
     */
    private GameDriver driver = GameDriver.start();

    @After
    public void stop() {
	driver.stop();
	// the game's settings are static and outlive the activity: put back the defaults for the next test
	GameController.langCode = GameController.langPrimary;
	// The vibration test expects vibration off at its start, with its button showing the
	// btnSoundOff art.
	OptionsManager.setVibrationEnabled(false);
    }

    /** Stops the activity (it saves on pause) and starts it again on the same files. */
    private void restart() {
	driver.stop();
	// The field is reassigned, so later helper calls and the @After stop act on the new activity.
	driver = GameDriver.start();
    }

    private Properties savedOptions() throws IOException {
	Properties options = new Properties();
	// Reads the file as written on pause; if it is missing, FileInputStream throws
	// FileNotFoundException and the test fails.
	try (InputStream in = new FileInputStream(new File(driver.activity.getFilesDir(), "options.properties"))) {
	    options.load(in);
	}
	return options;
    }

    /** The atlas region an actor shows now. */
    private String art(Actor actor) {
	// Assumes the actor is a GameSprite whose region is an AtlasRegion; any other actor throws
	// ClassCastException.
	return driver.onRender(() -> ((AtlasRegion) ((GameSprite) actor).getRegion()).name);
    }

    private Vibrator vibrator() {
	return (Vibrator) driver.activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * The language changes only at the OK tap: closingTheLanguagePopupKeepsTheLanguage selects
     * English and closes instead, and nothing changes.
     */
    private void chooseLanguage(String selectListener) {
	driver.tap(driver.actorWith("PopupOpenListener"));
	driver.tap(driver.actorWith(selectListener));
	driver.tap(driver.actorWith("LanguageOkListener"));
    }

    @Test
    public void splashRunsItsMinimumTimeThenShowsMoreGames() {
	SplashScreen splash = (SplashScreen) driver.screen();
	driver.waitForScreen(MoreGameScreen.class);
	// Read only after the switch to MoreGameScreen, so the splash clock must have passed 2 seconds
	// before it moved on.
	assertTrue(driver.onRender(() -> splash.getTime()) >= 2f);
    }

    @Test
    public void moreGamesLinksOpenTheMarketAndTheGameButtonGoesOn() {
	driver.waitForScreen(MoreGameScreen.class);
	// Pairs of a listener name and the URI its tap must open, walked two at a time below.
	String[] links = {"OpenDoraemonStoreListener", "market://details?id=com.example.doraemon",
		"OpenOnePieceStoreListener", "market://details?id=com.example.onepiece",
		"OpenKungFuStoreListener", "market://details?id=com.example.kungfustick",
		"OpenPublisherSearchListener", "market://search?q=pub:Example Publisher"};
	for (int i = 0; i < links.length; i += 2) {
	    driver.tap(driver.actorWith(links[i]));
	    // Robolectric's getNextStartedActivity removes the intent it returns, so each pair checks
	    // only the intent its own tap started.
	    Intent opened = shadowOf(driver.activity).getNextStartedActivity();
	    assertEquals(Intent.ACTION_VIEW, opened.getAction());
	    assertEquals(links[i + 1], opened.getDataString());
	}
	driver.tap(driver.actorWith("GoToMenuListener"));
	driver.waitForScreen(MenuScreen.class);
    }

    @Test
    public void menuShowsItsButtonsAndPlaysMenuMusic() {
	MenuScreen menu = driver.toMenu();
	assertNotNull(menu.menuStage);
	assertTrue(driver.onRender(() -> menu.menuMusic.isPlaying()));
	// Looked up only to check that they are present; the returned actors are not used.
	driver.actorWith("MapSagaButtonListener");
	driver.actorWith("PlayButtonListener");
    }

    @Test
    public void backKeyOnTheIdleMenuLeavesTheApp() {
	driver.toMenu();
	// Lets forty frames run first, so the back key reaches an idle menu as the test name says.
	driver.frames(40);
	driver.back();
	// Passes only if the back key ends the activity.
	driver.waitUntilFinished();
    }

    @Test
    public void languagePopupSwitchesTextsAndMenuArt() {
	driver.toMenu();
	Actor play = driver.actorWith("PlayButtonListener");
	// Vietnamese is the default, and its art has no language folder; English art sits under
	// Menu/en/.
	assertEquals("Menu/btnSinhTuOn", art(play));
	chooseLanguage("EnglishSelectListener");
	assertEquals("en", GameController.langCode);
	assertEquals("Coins", driver.onRender(() -> GameController.languageBundle.get("char.coin")));
	assertEquals("Menu/en/btnSinhTuOff", art(play));
	// After OK the popup must be gone from the stage.
	assertFalse(driver.hasActorWith("LanguageOkListener"));
	chooseLanguage("VietnameseSelectListener");
	assertEquals("Xu", driver.onRender(() -> GameController.languageBundle.get("char.coin")));
	assertEquals("Menu/btnSinhTuOn", art(play));
    }

    @Test
    public void closingTheLanguagePopupKeepsTheLanguage() {
	driver.toMenu();
	driver.tap(driver.actorWith("PopupOpenListener"));
	driver.tap(driver.actorWith("EnglishSelectListener"));
	driver.tap(driver.actorWith("LanguageCloseListener"));
	// English was selected but never confirmed, so the code stays vi and the coin text stays
	// Vietnamese.
	assertEquals("vi", GameController.langCode);
	assertEquals("Xu", driver.onRender(() -> GameController.languageBundle.get("char.coin")));
	assertFalse(driver.hasActorWith("LanguageOkListener"));
	assertEquals("Menu/btnSinhTuOn", art(driver.actorWith("PlayButtonListener")));
    }

    @Test
    public void musicOffIsKeptAcrossARestartAndOneTapTurnsItBackOn() throws IOException {
	MenuScreen menu = driver.toMenu();
	driver.tap(driver.actorWith("SoundToggleListener"));
	assertFalse(driver.onRender(() -> menu.menuMusic.isPlaying()));
	// Stopping runs the save on pause, so options.properties must hold music=false afterwards.
	restart();
	assertEquals("false", savedOptions().getProperty("music"));
	MenuScreen again = driver.toMenu();
	// The saved setting is applied on start: the music stays silent and the button shows its Off
	// art.
	assertFalse(driver.onRender(() -> again.menuMusic.isPlaying()));
	Actor music = driver.actorWith("SoundToggleListener");
	assertEquals("Menu/btnMusicOff", art(music));
	driver.tap(music);
	assertTrue(driver.onRender(() -> again.menuMusic.isPlaying()));
	assertEquals("Menu/btnMusicOn", art(music));
    }

    @Test
    public void vibrationOnIsKeptAcrossARestartAndButtonsVibrate() throws IOException {
	driver.toMenu();
	Actor vibration = driver.actorWith("VibrationToggleListener");
	assertEquals("Menu/btnSoundOff", art(vibration));
	driver.tap(vibration);
	assertEquals("Menu/btnSoundOn", art(vibration));
	// Turning vibration on must not vibrate by itself: the shadow vibrator still reports 0 ms.
	assertEquals(0, shadowOf(vibrator()).getMilliseconds());
	restart();
	assertEquals("true", savedOptions().getProperty("vibration"));
	driver.toMenu();
	vibration = driver.actorWith("VibrationToggleListener");
	assertEquals("Menu/btnSoundOn", art(vibration));
	driver.tap(driver.actorWith("RateAppListener"));
	// With vibration on, a button tap vibrates for 30 ms.
	assertEquals(30, shadowOf(vibrator()).getMilliseconds());
	driver.tap(vibration);
	assertEquals("Menu/btnSoundOff", art(vibration));
	restart();
	// Turning vibration off is saved as well, as false.
	assertEquals("false", savedOptions().getProperty("vibration"));
    }

    @Test
    public void rateButtonOpensThePublishersMarketSearch() {
	driver.toMenu();
	driver.tap(driver.actorWith("RateAppListener"));
	Intent opened = shadowOf(driver.activity).getNextStartedActivity();
	assertEquals(Intent.ACTION_VIEW, opened.getAction());
	assertEquals("market://search?q=pub:Example Publisher", opened.getDataString());
    }

    @Test
    public void theTF1TDKBuildHasNoRateButton() {
	driver.waitForScreen(MoreGameScreen.class);
	String gameId = GameController.gameId;
	try {
	    // Set through onRender and put back in finally, because the static gameId would otherwise
	    // carry into later tests.
	    driver.onRender(() -> GameController.gameId = "TF1 TDK");
	    driver.toMenu();
	    // Finding Play shows the menu is built before the check that Rate is missing.
	    driver.actorWith("PlayButtonListener");
	    assertFalse(driver.hasActorWith("RateAppListener"));
	} finally {
	    GameController.gameId = gameId;
	}
    }

    @Test
    public void linkButtonWipesTheSavedGame() {
	driver.toMenu();
	File saved = new File(driver.activity.getFilesDir(), "txtgame.txt");
	assertTrue(saved.exists());
	driver.tap(driver.actorWith("ResetListener"));
	assertFalse(saved.exists());
	// Reset must empty the whole files folder, not just remove txtgame.txt.
	assertEquals(0, driver.activity.getFilesDir().listFiles().length);
    }
}
