/*
 * Plays the saga side of the game end to end in Robolectric. It covers the hundred-level map with
 * its locks, panning and zoom; the life timer; buying ten lives for coins; the item shops;
 * picking, pausing, replaying and finishing a level; and sending a finished level's score to the
 * driver's test server. Most tests first restart the driver with a prepared save given as key and
 * value pairs: key 2 holds the level grid, 3 the runner state with the coins, 4 a time in
 * milliseconds and 5 the lives. levels() and coins() build those values. Actors are found by
 * listener name, often on a given stage through actorOn, and state is read through
 * driver.onRender.
 */
package tofu.tayduky.saga.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.ui.MapScreen;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.me.runner.codec.PlayerInfo;
import com.me.runner.data.MapLoader;
import com.me.runner.gamelogic.GameController;
import com.me.runner.play.MenuScreen;
import com.me.runner.play.NapTheScreen;
import com.me.runner.play.PlayScreen2;
import com.me.runner.play.PlayScreen3;
import com.me.runner.popup.AlertPopup;
import com.me.runner.popup.FriendListPopup;
import com.me.runner.popup.ScoreRecord;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Saga map, levels, results, lives, item shop, back to the menu. */
@RunWith(RobolectricTestRunner.class)
public class SagaJobsTest {
    /** A level's saved fields after its number: locked, stars, best time, coins (a locked level's). */
    private static final String LOCKED = "_1_0_0_0";

    /**
     * Tests that need a save replace it with the driver returned by restartWithSave.
     */
    private GameDriver driver = GameDriver.start();

    @After
    public void stop() {
	driver.stop();
	// These statics outlive the activity, so clearing them keeps a screen or sign-in from one test
	// out of the next.
	GameController.screen = null;
	GameController.signedIn = false;
	// Gives the login test's client at most 5 s to stop; the loop ends either way, so a client
	// that is still running does not fail the test.
	long end = System.currentTimeMillis() + 5000;
	while (GameController.clientRunning && System.currentTimeMillis() < end) {
	    Thread.yield();
	}
    }

    private MapScreen toMap() {
	driver.toMenu();
	driver.tap(driver.actorWith("MapSagaButtonListener"));
	MapScreen map = driver.waitForScreen(MapScreen.class);
	// Scene2d passes no touches through a root that is not touchable, so this wait keeps later
	// taps from falling into the fade-in.
	driver.waitFor("the map to fade in", () -> map.getStage().getRoot().getTouchable() == Touchable.enabled, 10000);
	return map;
    }

    private GameController game() {
	return MainActivity.game;
    }

    /** The level grid property: the given first levels as saved, the rest locked. */
    private static String levels(String... first) {
	// Levels in a row of 20 are joined by @ and rows by &, giving five rows. With two levels
	// given, index 2 becomes @3_1_0_0_0, and index 20 opens the second row as &1_1_0_0_0, because
	// i % 20 + 1 restarts the numbering in each row.
	StringBuilder grid = new StringBuilder();
	for (int i = 0; i < 100; i++) {
	    grid.append(i == 0 ? "" : i % 20 == 0 ? "&" : "@");
	    grid.append(i < first.length ? first[i] : (i % 20 + 1) + LOCKED);
	}
	return grid.toString();
    }

    /** The runner state property with the given coins (field 8). */
    private static String coins(int coins) {
	// Only the ninth #-separated field, index 8, varies; the rest of the state is the same in
	// every test.
	return "0#0#0#0#0#0#0#0#" + coins + "#0#0_0&0_0&1_0&1_15000&1_15000&1_15000&1_15000&1_15000&1_15000";
    }

    /** Taps the agree button of the message popup once it has grown to its size. */
    private void agree() {
	driver.waitFor("the popup", () -> game().currentPopup.getActions().size == 0, 5000);
	driver.tap(driver.onRender(() -> game().currentPopup.agreeButton));
    }

    private String popupText() {
	// Null when no popup is set or it has left its stage, so the text of a closed popup is not
	// read.
	return driver.onRender(() -> game().currentPopup == null || game().currentPopup.getParent() == null ? null : game().popupText);
    }

    @Test
    public void sagaMapShowsAHundredLevelsWithLocksFromTheSaveAndPansAndZooms() throws Exception {
	// Level 1 is saved open with 2 stars, a time of 40 and 120 coins, and level 2 is open with
	// nothing earned; levels() locks the other 98.
	driver = driver.restartWithSave("2", levels("1_0_2_40_120", "2_0_0_0_0"));
	MapScreen map = toMap();
	assertEquals(100, (int) driver.onRender(() -> map.levelButtons.size));
	for (int i = 0; i < 100; i++) {
	    final int level = i;
	    boolean open = driver.onRender(() -> map.levelButtons.get(level).getTouchable() == Touchable.enabled);
	    // Only the two levels saved as open take touches.
	    assertEquals("level " + (i + 1), i < 2, open);
	}
	assertEquals(2, (int) driver.onRender(() -> map.levelButtons.get(0).starCount));
	// The current level is 2 here, the last of the two open ones.
	assertEquals(2, map.currentLevel);

	OrthographicCamera camera = driver.onRender(() -> (OrthographicCamera) map.getStage().getCamera());
	float bottom = driver.onRender(() -> camera.position.y);
	driver.drag(new float[] {700, 150}, new float[] {700, 350});
	driver.frames(10);
	// A 200-pixel vertical drag must move the camera up by at least 200.
	assertTrue(driver.onRender(() -> camera.position.y) >= bottom + 200);

	driver.drag(new float[] {200, 410}, new float[] {150, 410}, new float[] {300, 410}, new float[] {350, 410});
	assertEquals(0.5f, driver.onRender(() -> camera.n), 0.01f);
    }

    @Test
    public void backButtonOnTheMapReturnsToTheMenu() {
	MapScreen map = toMap();
	driver.tap(driver.actorOn(() -> map.stage, "MenuButtonListener"));
	driver.waitForScreen(MenuScreen.class);
	driver.actorWith("MapSagaButtonListener");
    }

    @Test
    public void livesComeBackTwoEveryTenMinutesWithACountdownOnTheMap() throws Exception {
	// The last life time is 585 s ago, 15 s short of ten minutes. The countdown therefore reads
	// 00:15 or less, and two lives arrive well within the 20 s wait.
	driver = driver.restartWithSave("5", "0", "4", Long.toString(System.currentTimeMillis() - 585000));
	MapScreen map = toMap();
	String countdown = driver.onRender(() -> map.lifeLabel.label.getText());
	assertTrue(countdown, countdown.matches("00:[01][0-9]"));
	driver.waitFor("two lives", () -> game().timeRemaining == 2, 20000);
	assertEquals("2", driver.onRender(() -> map.lifeLabel.label.getText()));
    }

    @Test
    public void livesRegainedWhileAwayAreCountedAndCappedAtTen() throws Exception {
	// 1 life and 25 minutes away: two whole ten-minute steps add 2 × 2 = 4, giving 5. In the next
	// restart, 7 lives and 120 minutes would give 7 + 24, which is capped at 10.
	driver = driver.restartWithSave("5", "1", "4", Long.toString(System.currentTimeMillis() - 25 * 60000));
	assertEquals(5, (int) driver.onRender(() -> game().timeRemaining));
	driver = driver.restartWithSave("5", "7", "4", Long.toString(System.currentTimeMillis() - 120 * 60000));
	assertEquals(10, (int) driver.onRender(() -> game().timeRemaining));
    }

    @Test
    public void withNoLivesLeftALevelOffersTenLivesForCoins() throws Exception {
	// No lives, a timestamp of now so none come back during the test, and 20000 coins.
	driver = driver.restartWithSave("5", "0", "4", Long.toString(System.currentTimeMillis()), "3", coins(20000));
	MapScreen map = toMap();
	driver.tap(driver.onRender(() -> map.levelButtons.get(0)));
	assertEquals(AlertPopup.textLifeFail, popupText());
	agree();
	assertEquals(10, (int) driver.onRender(() -> game().timeRemaining));
	// Ten lives cost 15000 coins: 20000 - 15000 = 5000.
	assertEquals(5000, (int) driver.onRender(() -> GameController.counterA.total()));
	assertEquals(AlertPopup.textThanhCong10life, popupText());
	// The bought lives are in the save at once, without a restart.
	assertEquals("10", driver.save().getProperty("5"));
	assertEquals("10", driver.onRender(() -> map.lifeLabel.label.getText()));
	assertEquals("5000", driver.onRender(() -> map.moneyLabel.getText()));
    }

    @Test
    public void closingTheNoLivesMessageBuysNothing() throws Exception {
	driver = driver.restartWithSave("5", "0", "4", Long.toString(System.currentTimeMillis()), "3", coins(20000));
	MapScreen map = toMap();
	driver.tap(driver.onRender(() -> map.levelButtons.get(0)));
	driver.waitFor("the popup", () -> game().currentPopup.getActions().size == 0, 5000);
	driver.tap(driver.onRender(() -> game().currentPopup.closeButton));
	assertEquals(0, (int) driver.onRender(() -> game().timeRemaining));
	// Closing leaves the lives at 0 and keeps all 20000 coins.
	assertEquals(20000, (int) driver.onRender(() -> GameController.counterA.total()));
    }

    @Test
    public void buyingLivesWithTooFewCoinsChangesNothing() throws Exception {
	// 14999 is one coin under the 15000 price of ten lives, so the purchase is refused.
	driver = driver.restartWithSave("5", "0", "4", Long.toString(System.currentTimeMillis()), "3", coins(14999));
	MapScreen map = toMap();
	// The map's lives button brings up the same no-lives message as tapping a level.
	driver.tap(driver.actorOn(() -> map.stage, "ShowDialogListener"));
	assertEquals(AlertPopup.textLifeFail, popupText());
	agree();
	assertEquals(AlertPopup.textLostCoin, popupText());
	assertEquals(0, (int) driver.onRender(() -> game().timeRemaining));
	assertEquals(14999, (int) driver.onRender(() -> GameController.counterA.total()));
    }

    @Test
    public void itemShopSellsReviveShieldAndManaForCoins() throws Exception {
	driver = driver.restartWithSave("3", coins(12000));
	MapScreen map = toMap();
	driver.tap(driver.actorOn(() -> map.stage, "SettingsButtonListener"));
	driver.tap(driver.actorOn(() -> map.stage, "CoinPurchaseListener"));
	driver.tap(driver.actorOn(() -> map.stage, "CoinPurchaseListener3"));
	assertEquals(1, (int) driver.onRender(() -> game().settingsData.rowCount));
	assertEquals(0, (int) driver.onRender(() -> game().settingsData.tileCount));
	assertEquals(1, (int) driver.onRender(() -> game().settingsData.colCount));
	// Buying item 3 takes 10000 of the 12000 coins, leaving 2000; rowCount and colCount become 1
	// while tileCount stays 0.
	assertEquals(2000, (int) driver.onRender(() -> GameController.counterA.total()));
	assertEquals("2000", driver.onRender(() -> map.moneyLabel.getText()));
	// Item 2 costs more than the 2000 left, so it is refused with the lost-coin text and nothing
	// changes.
	driver.tap(driver.actorOn(() -> map.stage, "CoinPurchaseListener2"));
	assertEquals(GameController.languageBundle.get("popup.textLostCoin"), popupText());
	assertEquals(0, (int) driver.onRender(() -> game().settingsData.tileCount));
	assertEquals(2000, (int) driver.onRender(() -> GameController.counterA.total()));
    }

    /** From the map: taps a level and the play button of its popup, and waits for the level's intro. */
    private PlayScreen3 play(MapScreen map, int level) {
	// levelButtons is zero-based, so level n sits at index n - 1.
	driver.tap(driver.onRender(() -> map.levelButtons.get(level - 1)));
	driver.tap(driver.actorOn(() -> map.stage, "PlayButtonListener"));
	PlayScreen3 play = driver.waitForScreen(PlayScreen3.class);
	driver.tap(driver.actorOn(() -> play.stage, "StartButtonListener"));
	return play;
    }

    @Test
    public void pickingALevelShowsItsPopupThenPlaysItFromItsIntro() throws Exception {
	driver = driver.restartWithSave("2", levels("1_0_3_30_50", "2_0_0_0_0"));
	MapScreen map = toMap();
	driver.tap(driver.onRender(() -> map.levelButtons.get(1)));
	FriendListPopup popup = driver.onRender(() -> map.levelPopup);
	assertTrue(driver.onRender(() -> popup.getStage() == map.stage));
	driver.tap(driver.actorOn(() -> map.stage, "PlayButtonListener"));
	// Pressing play spends a life at once, before the level screen appears; 9 remain here.
	assertEquals(9, (int) driver.onRender(() -> game().timeRemaining));
	PlayScreen3 play = driver.waitForScreen(PlayScreen3.class);
	assertEquals(0, MapLoader.charLevel);
	assertEquals(1, MapLoader.mapVariant);
	// The level waits at its intro and runs only after Start.
	assertFalse(driver.onRender(() -> play.running));
	driver.tap(driver.actorOn(() -> play.stage, "StartButtonListener"));
	assertTrue(driver.onRender(() -> play.running));
	driver.frames(30);
	// After 30 frames the player has moved to the right of x = 0.
	assertTrue(driver.onRender(() -> play.player.getX() > 0));
    }

    /** Runs the level to its end, jumping (the top half) every ten frames; returns the result popup's back button. */
    private Actor runToTheEnd(PlayScreen3 play) {
	Actor jump = driver.actorOn(() -> play.stage, "PlayTopClickListener");
	// Allows three minutes at most; each pass taps jump and then runs 10 frames.
	long end = System.currentTimeMillis() + 180000;
	while (driver.onRender(() -> play.running)) {
	    assertTrue("the level did not end", System.currentTimeMillis() < end);
	    try {
		driver.tap(jump);
	    } catch (AssertionError covered) {
		// the result popup came up over the jump area between the check and the tap
		assertFalse(covered.getMessage(), driver.onRender(() -> play.running));
	    }
	    driver.frames(10);
	}
	return driver.actorOn(() -> play.stage, "PopupBackListener");
    }

    /** Level 2's goal in map/list.st: 40 s for three stars, 1.2 times that for two, 1.5 times for one. */
    private static int starsFor(int time) {
	// 40 s or less gives 3 stars, up to 48 (40 × 1.2) gives 2, and up to 60 (40 × 1.5) gives 1; 45
	// s, for example, gives 2. A run slower than 60 s fails the test here.
	int stars = time <= 40 ? 3 : time <= 48 ? 2 : time <= 60 ? 1 : 0;
	assertTrue("took " + time + " s", stars > 0);
	return stars;
    }

    @Test
    public void finishingALevelRatesItByItsGoalPaysCoinsUnlocksTheNextAndQueuesTheScore() throws Exception {
	driver = driver.restartWithSave("2", levels("1_0_3_30_50", "2_0_0_0_0"), "3", coins(1000));
	PlayScreen3 play = play(toMap(), 2);
	Actor back = runToTheEnd(play);
	int time = driver.onRender(() -> (int) play.gameTime);
	int stars = starsFor(time);
	int score = driver.onRender(() -> MapLoader.calcPower(play.players.size(), play.rank, play.player.characterName));
	int runCoins = driver.onRender(() -> play.player.coins);
	PlayerInfo level = driver.onRender(() -> game().levelGrid.get(0).get(1));
	assertEquals(Integer.toString(stars), level.getLevel());
	assertEquals(Integer.toString(time), level.getAvatar());
	assertEquals(Integer.toString(runCoins), level.getScore());
	// Coins grow by the level's score plus the coins picked up on the run, on top of the 1000
	// saved.
	assertEquals(1000 + score + runCoins, (int) driver.onRender(() -> GameController.counterA.total()));
	// Level 2 is saved with its stars, time and coins, and level 3 is saved with its locked field
	// at 0.
	assertTrue(driver.save().getProperty("2").startsWith("1_0_3_30_50@2_0_" + stars + "_" + time + "_" + runCoins + "@3_0_"));
	// The score is queued as the last record: id holds the level number, level the stars and
	// avatar the seconds.
	ScoreRecord queued = driver.onRender(() -> GameController.scoreRecords.get(GameController.scoreRecords.size - 1));
	assertEquals(2, queued.id);
	assertEquals(stars, queued.level);
	assertEquals(time, queued.avatar);

	driver.tap(back);
	MapScreen map = driver.waitForScreen(MapScreen.class);
	// Level 3's button may open only some time after the map is back, so the test waits up to 20
	// s.
	driver.waitFor("level 3 to open", () -> map.levelButtons.get(2).getTouchable() == Touchable.enabled, 20000);
	assertEquals(Integer.toString(stars), driver.onRender(() -> Integer.toString(map.levelButtons.get(1).starCount)));
    }

    @Test
    public void pauseContinuesTheLevelAndReplayCostsALife() throws Exception {
	driver = driver.restartWithSave("2", levels("1_0_3_30_50", "2_0_0_0_0"));
	PlayScreen3 play = play(toMap(), 2);
	driver.frames(40);
	// The back key pauses the level, and Resume must set it running again.
	driver.back();
	driver.tap(driver.actorOn(() -> play.stage, "PopupResumeListener"));
	assertTrue(driver.onRender(() -> play.running));
	driver.frames(40);
	driver.back();
	driver.waitFor("the pause", () -> !play.running, 5000);
	driver.tap(driver.actorOn(() -> play.stage, "PopupReplayListener"));
	// The first play took the life count from 10 to 9, and Replay takes it to 8.
	assertEquals(8, (int) driver.onRender(() -> game().timeRemaining));
	// Replay builds a new PlayScreen3 instead of reusing the paused one.
	driver.waitFor("the level again", () -> game().getScreen() instanceof PlayScreen3 && game().getScreen() != play, 10000);
	PlayScreen3 again = (PlayScreen3) driver.screen();
	driver.tap(driver.actorOn(() -> again.stage, "StartButtonListener"));
	assertTrue(driver.onRender(() -> again.running));
    }

    @Test
    public void replayWithNoLivesLeftOffersTenLivesForCoins() throws Exception {
	// One life, a timestamp of now and 15000 coins: starting the level spends the last life, so
	// Replay finds none.
	driver = driver.restartWithSave("2", levels("1_0_3_30_50", "2_0_0_0_0"), "5", "1", "4", Long.toString(System.currentTimeMillis()),
		"3", coins(15000));
	PlayScreen3 play = play(toMap(), 2);
	assertEquals(0, (int) driver.onRender(() -> game().timeRemaining));
	driver.frames(40);
	driver.back();
	driver.tap(driver.actorOn(() -> play.stage, "PopupReplayListener"));
	assertEquals(AlertPopup.textFirstPlay, popupText());
	agree();
	assertEquals(10, (int) driver.onRender(() -> game().timeRemaining));
	// 15000 - 15000 leaves 0 coins after buying ten lives.
	assertEquals(0, (int) driver.onRender(() -> GameController.counterA.total()));
	assertEquals(AlertPopup.textThanhCong10life, popupText());
	// Buying the lives keeps the paused level on screen.
	assertTrue(driver.screen() == play);
    }

    @Test
    public void itemShopOffersATopUpWhenCoinsAreShort() throws Exception {
	driver = driver.restartWithSave("9", "30", "3", coins(4999));
	driver.toMenu();
	driver.tap(driver.actorWith("PlayButtonListener"));
	PlayScreen2 play = driver.waitForScreen(PlayScreen2.class);
	driver.tap(driver.actorOn(() -> play.stage, "ItemsClickListener"));
	driver.tap(driver.actorOn(() -> play.stage, "CoinPurchaseListener2"));
	// Too few coins in this shop shows the top-up text, whose agree button leads to NapTheScreen.
	assertEquals(GameController.languageBundle.get("popup.textLostCoinS"), popupText());
	assertEquals(0, (int) driver.onRender(() -> game().settingsData.tileCount));
	assertEquals(4999, (int) driver.onRender(() -> GameController.counterA.total()));
	agree();
	driver.waitForScreen(NapTheScreen.class);
    }

    @Test
    public void aFinishedLevelsScoreGoesToTheServerWhenLoggedIn() throws Exception {
	driver = driver.restartWithSave("2", levels("1_0_3_30_50", "2_0_0_0_0"));
	driver.toMenu();
	driver.tap(driver.actorWith("GameModeToggleListener"));
	// The mode toggle starts the login; the test goes on only once clientRunning is true.
	driver.waitFor("the login", () -> GameController.clientRunning, 20000);
	driver.tap(driver.actorWith("MapSagaButtonListener"));
	MapScreen map = driver.waitForScreen(MapScreen.class);
	driver.waitFor("the map to fade in", () -> map.getStage().getRoot().getTouchable() == Touchable.enabled, 10000);
	PlayScreen3 play = play(map, 2);
	runToTheEnd(play);
	int time = driver.onRender(() -> (int) play.gameTime);
	int stars = starsFor(time);
	// The signed-in user, used as the key in the server's score table for level 2.
	String user = GameController.accessUser;
	driver.waitFor("the score on the server", () -> {
	    // Each read holds SERVER's lock, since scores may be written to it from another thread.
	    synchronized (GameDriver.SERVER) {
		return GameDriver.SERVER.scores.containsKey(2) && GameDriver.SERVER.scores.get(2).containsKey(user);
	    }
	}, 10000);
	synchronized (GameDriver.SERVER) {
	    // The server holds the stars as points and the seconds as level.
	    assertEquals(stars, GameDriver.SERVER.scores.get(2).get(user).points);
	    assertEquals(time, GameDriver.SERVER.scores.get(2).get(user).level);
	}
	// Once the score is sent, the local queue is empty.
	assertEquals(0, (int) driver.onRender(() -> GameController.scoreRecords.size));
    }
}
