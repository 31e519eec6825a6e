/*
 * Drives the endless mode and the first saga level through GameDriver, tapping actors found by
 * their listener class as a player would, then checks the screens' fields and the save file. The
 * private helpers build on one another: toEndless leads to firstRun for an empty save, and
 * laterRun rewrites the save before the menu. All game state is read or changed inside onRender,
 * so nothing races the render thread. Private fields are reached by reflection, looked up by name
 * on the object's own class.
 */
package tofu.tayduky.saga.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.game.ui.MapScreen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.me.runner.data.MapLoader;
import com.me.runner.gamelogic.GameController;
import com.me.runner.gamelogic.RunnerPlayer;
import com.me.runner.play.MenuScreen;
import com.me.runner.play.PlayScreen2;
import com.me.runner.play.PlayScreen3;
import com.me.runner.popup.AlertPopup;
import vn.mtx.ui.text.TextLabel;

import java.lang.reflect.Field;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The endless run, its popup, the tutorial, run controls, fly button and items. */
@RunWith(RobolectricTestRunner.class)
public class EndlessJobsTest {
    /** Runner state (property "3") with the given coins and revive, shield and energy counts. */
    private static final String RUNNER = "0#0#0#0#0#0#0#0#%d#0#0_0&0_0&1_0&1_15000&1_15000&1_15000&1_15000&1_15000&1_15000#%d#%d#%d";

    /**
     * Each test starts from a fresh session; laterRun and the save-changing tests replace it, so
     * stop() always ends whichever session is current.
     */
    private GameDriver driver = GameDriver.start();

    @After
    public void stop() {
	driver.stop();
	// The screen field is static, so it is cleared here so the next test does not start with this
	// test's screen.
	GameController.screen = null;
    }

    private GameController game() {
	return MainActivity.game;
    }

    /** Menu -> "Sinh Tu" button -> the endless screen. */
    private PlayScreen2 toEndless() {
	driver.toMenu();
	driver.tap(driver.actorWith("PlayButtonListener"));
	PlayScreen2 play = driver.waitForScreen(PlayScreen2.class);
	// Two frames let the new screen lay out its stage before the first lookup.
	driver.frames(2);
	return play;
    }

    private Actor on(PlayScreen2 play, String listener) {
	// The stage is read again on every poll, so a stage the screen replaces later is still found.
	return driver.actorOn(() -> play.stage, listener);
    }

    /** Taps the start button of the intro popup (once it has grown in) and waits for the run. */
    private void start(PlayScreen2 play) {
	Actor button = on(play, "StartClickListener");
	// A tap during the grow-in would land where the scaled button stands, and tap() asserts that
	// the button is the actor hit at its centre.
	driver.waitFor("the intro popup", () -> button.getParent().getScaleX() == 1, 5000);
	driver.tap(button);
	driver.waitFor("the run", () -> play.running, 5000);
    }

    /** The first run: through both tutorial pages to the start button. */
    private PlayScreen2 firstRun() {
	PlayScreen2 play = toEndless();
	driver.tap(on(play, "ClosePanelListener"));
	driver.tap(on(play, "PanelTransitionListener"));
	start(play);
	return play;
    }

    /** A later run (a best result saved), with the given coins and item counts in the save. */
    private PlayScreen2 laterRun(int coins, int revive, int shield, int energy) throws Exception {
	// The best coins of 3 and best time of 20 make this a later run, so the tutorial pages are
	// skipped.
	return laterRun("3", "20", String.format(RUNNER, coins, revive, shield, energy));
    }

    /** A later run with the given best coins, best time and runner state in the save. */
    private PlayScreen2 laterRun(String bestCoins, String bestTime, String runner) throws Exception {
	// The returned driver must replace the field, because the old one has already been stopped.
	driver = driver.restartWithSave("9", bestCoins, "8", bestTime, "3", runner);
	PlayScreen2 play = toEndless();
	start(play);
	return play;
    }

    private static Object get(Object owner, String name) throws ReflectiveOperationException {
	// getDeclaredField looks only at the runtime class, so a field declared in a superclass throws
	// NoSuchFieldException.
	Field field = owner.getClass().getDeclaredField(name);
	field.setAccessible(true);
	return field.get(owner);
    }

    private static boolean flag(Object owner, String name) {
	try {
	    return (Boolean) get(owner, name);
	} catch (ReflectiveOperationException e) {
	    // Rethrown unchecked so that flag can be used inside stream lambdas, which cannot throw
	    // checked exceptions.
	    throw new AssertionError(e);
	}
    }

    private static void set(Object owner, String name, Object value) throws ReflectiveOperationException {
	Field field = owner.getClass().getDeclaredField(name);
	field.setAccessible(true);
	field.set(owner, value);
    }

    private String popupText() {
	// Yields null when no popup exists or the popup has been taken off the stage, so a stale
	// popupText value is not reported.
	return driver.onRender(() -> game().currentPopup == null || game().currentPopup.getParent() == null ? null : game().popupText);
    }

    /** Lets the run go on until the course has taken all three hearts (the player does not jump). */
    private void runOutOfHearts(PlayScreen2 play) {
	// lives reaches -1 only after the third heart is gone, and the long timeout covers a whole run
	// without jumps.
	driver.waitFor("the end of the run", () -> !play.running && play.lives == -1, 90000);
    }

    @Test
    public void endlessRunRacesFiveRivalsOnThreeHeartsAndSavesTheBestTimeAndCoins() throws Exception {
	PlayScreen2 play = firstRun();
	assertEquals(6, (int) driver.onRender(() -> play.players.size()));
	// Five of the six players carry the isTutorial flag, which leaves the player as the sixth.
	assertEquals(5, (int) driver.onRender(() -> (int) play.players.stream().filter(p -> flag(p, "isTutorial")).count()));
	assertEquals(3, play.lives);
	assertTrue(driver.onRender(() -> play.heartIcons[0].isVisible() && play.heartIcons[2].isVisible()));

	driver.waitFor("a lost heart", () -> play.lives == 2, 60000);
	// The hearts hide from the end: with 2 lives left, index 2 is the one hidden.
	assertFalse(driver.onRender(() -> play.heartIcons[2].isVisible()));
	runOutOfHearts(play);

	int coins = driver.onRender(() -> play.player.coins);
	// gameTime is truncated to whole seconds, which is the form in which it is saved under key
	// "8".
	int seconds = driver.onRender(() -> (int) play.gameTime);
	assertTrue(seconds > 0);
	assertNotNull(on(play, "ResumeClickListener"));
	assertEquals("the run's coins go to the purse", coins, GameController.counterA.total());
	assertEquals(coins, game().savedRank);
	assertEquals(seconds, game().savedStars);
	Properties saved = driver.save();
	assertEquals(String.valueOf(coins), saved.getProperty("9"));
	assertEquals(String.valueOf(seconds), saved.getProperty("8"));
    }

    @Test
    public void aWorseRunKeepsTheSavedBest() throws Exception {
	// Both saved bests are set above what this run reaches, so neither is replaced.
	PlayScreen2 play = laterRun("1000", "100000", String.format(RUNNER, 0, 0, 0, 0));
	runOutOfHearts(play);
	assertEquals(1000, game().savedRank);
	assertEquals(100000, game().savedStars);
	assertEquals("1000", driver.save().getProperty("9"));
	assertEquals("100000", driver.save().getProperty("8"));
    }

    @Test
    public void theWorldChangesAfter22500UnitsWithTheNextStagesArt() throws Exception {
	PlayScreen2 play = laterRun(0, 0, 0, 0);
	assertEquals(0, MapLoader.charLevel);
	// The run has covered a world's length: the renderer's last change lies 22500 units behind.
	driver.onRender(() -> {
	    set(play.backgroundGroup, "lastDistance", play.player.getX() - 22500);
	    return null;
	});
	// state 0 means the run is playing again after the change of world.
	driver.waitFor("the next world", () -> MapLoader.charLevel == 1 && play.state == 0, 10000);
	TextureAtlas next = driver.onRender(() -> (TextureAtlas) game().getAssets().getManager().get("MyDataPacker/output/Playthv.txt"));
	// The next world's atlas must be the very instance handed out as the second atlas.
	assertSame(next, GameController.getSecondAtlas());
	assertTrue(play.running);
    }

    @Test
    public void replayInALaterWorldStartsAgainInTheFirst() throws Exception {
	PlayScreen2 play = laterRun(0, 0, 0, 0);
	driver.onRender(() -> {
	    set(play.backgroundGroup, "lastDistance", play.player.getX() - 22500);
	    return null;
	});
	driver.waitFor("the next world", () -> MapLoader.charLevel == 1 && play.state == 0, 10000);
	// timeRemaining is the store of lives that a replay draws on.
	int lives = game().timeRemaining;
	driver.tap(on(play, "CloseClickListener"));
	driver.tap(on(play, "ReplayClickListener2"));
	driver.waitFor("a new run", () -> game().getScreen() instanceof PlayScreen2 && game().getScreen() != play, 10000);
	assertEquals(0, MapLoader.charLevel);
	assertEquals(lives - 1, game().timeRemaining);
	TextureAtlas first = driver.onRender(() -> (TextureAtlas) game().getAssets().getManager().get("MyDataPacker/output/Playddl.txt"));
	assertSame(first, GameController.getSecondAtlas());
	// The later world's atlas is unloaded again once the run returns to the first world.
	assertFalse(driver.onRender(() -> game().getAssets().getManager().isLoaded("MyDataPacker/output/Playthv.txt")));
	// Starting the new screen shows that the replay is playable and not just displayed.
	start((PlayScreen2) driver.screen());
    }

    @Test
    public void pauseStopsTheRunAndContinueGoesOn() throws Exception {
	PlayScreen2 play = laterRun(0, 0, 0, 0);
	driver.tap(on(play, "CloseClickListener"));
	assertFalse(play.running);
	float time = driver.onRender(() -> play.gameTime);
	driver.frames(10);
	// A zero delta: ten paused frames must not add any time.
	assertEquals(time, driver.onRender(() -> play.gameTime), 0f);
	driver.tap(on(play, "PauseClickListener"));
	assertTrue(play.running);
	driver.waitFor("the clock", () -> play.gameTime > time, 2000);
	// Continuing must not bring up the result panel.
	assertNull(driver.onRender(() -> play.resultPanel.getParent()));
    }

    @Test
    public void theBackKeyPausesTheRunAndThenContinuesIt() throws Exception {
	PlayScreen2 play = laterRun(0, 0, 0, 0);
	Thread.sleep(600);
	driver.back();
	driver.waitFor("the pause", () -> !play.running, 2000);
	// Waits for the pause popup's button so that the second back press comes after the popup is
	// up.
	on(play, "PauseClickListener");
	Thread.sleep(600);
	driver.back();
	driver.waitFor("the run going on", () -> play.running, 2000);
    }

    @Test
    public void homeInThePausePopupGoesBackToTheMenu() throws Exception {
	PlayScreen2 play = laterRun(0, 0, 0, 0);
	driver.tap(on(play, "CloseClickListener"));
	driver.tap(on(play, "ContinueClickListener"));
	driver.waitForScreen(MenuScreen.class);
    }

    @Test
    public void replayCostsALifeAndStartsAFreshRun() throws Exception {
	PlayScreen2 play = laterRun(0, 0, 0, 0);
	int lives = game().timeRemaining;
	driver.tap(on(play, "CloseClickListener"));
	driver.tap(on(play, "ReplayClickListener2"));
	driver.waitFor("a new run", () -> game().getScreen() instanceof PlayScreen2 && game().getScreen() != play, 10000);
	assertEquals(lives - 1, game().timeRemaining);
	PlayScreen2 again = (PlayScreen2) driver.screen();
	start(again);
	assertEquals(3, again.lives);
    }

    @Test
    public void replayWithNoLivesLeftOnlyShowsANotice() throws Exception {
	// The save is set so that the lives store reads 0, as the check at the end confirms.
	driver = driver.restartWithSave("5", "0", "4", Long.toString(System.currentTimeMillis()));
	PlayScreen2 play = toEndless();
	driver.tap(on(play, "ClosePanelListener"));
	driver.tap(on(play, "PanelTransitionListener"));
	start(play);
	driver.tap(on(play, "CloseClickListener"));
	driver.tap(on(play, "ReplayClickListener2"));
	assertEquals(AlertPopup.textFirstPlay, popupText());
	// The notice leaves the current screen in place, and no life is taken.
	assertSame(play, driver.screen());
	assertEquals(0, game().timeRemaining);
    }

    @Test
    public void afterTheLastHeartNextRevivesForTenThousandCoins() throws Exception {
	// Worked example: with 25000 in the purse and 120 coins earned in the run, a revive leaves
	// 25000 + 120 - 10000 = 15120.
	PlayScreen2 play = laterRun(25000, 0, 0, 0);
	runOutOfHearts(play);
	int coins = play.player.coins;
	driver.tap(on(play, "ResumeClickListener"));
	// The first tap only asks for confirmation; the MenuClickListener button then pays and
	// revives.
	assertEquals(AlertPopup.textHetMangSinhTu, popupText());
	driver.tap(on(play, "MenuClickListener"));
	driver.waitFor("the revived run", () -> play.running, 5000);
	// A revive gives back one heart, from -1 to 2 lives.
	assertEquals(2, play.lives);
	assertEquals(25000 + coins - 10000, GameController.counterA.total());
    }

    @Test
    public void afterTheLastHeartNextWithTooFewCoinsOffersNoRevive() throws Exception {
	PlayScreen2 play = laterRun(0, 0, 0, 0);
	runOutOfHearts(play);
	int coins = play.player.coins;
	driver.tap(on(play, "ResumeClickListener"));
	driver.tap(on(play, "MenuClickListener"));
	assertEquals(AlertPopup.textLostCoin, popupText());
	assertFalse(play.running);
	// Without a revive the purse holds only the run's coins.
	assertEquals(coins, GameController.counterA.total());
    }

    @Test
    public void theFirstRunShowsTwoTutorialPagesBeforeTheStartPopup() {
	PlayScreen2 play = toEndless();
	Actor first = on(play, "ClosePanelListener");
	// The intro popup exists only once both tutorial pages are gone.
	assertNull(play.intro);
	driver.tap(first);
	Actor second = on(play, "PanelTransitionListener");
	assertNull(first.getParent());
	assertNull(play.intro);
	driver.tap(second);
	on(play, "StartClickListener");
	assertNull(second.getParent());
	assertNotNull(play.intro);
    }

    @Test
    public void laterRunsGoStraightToTheStartPopupWithTheSavedBest() throws Exception {
	// 3725 seconds is 1 h 2 min 5 s, which the intro shows as 1"2"5 next to the best coins of 3.
	driver = driver.restartWithSave("9", "3", "8", "3725");
	PlayScreen2 play = toEndless();
	on(play, "StartClickListener");
	assertFalse(shows(play.stage, "ClosePanelListener"));
	String texts = driver.onRender(() -> {
	    StringBuilder all = new StringBuilder();
	    for (Actor actor : play.intro.getChildren()) {
		if (actor instanceof TextLabel) {
		    // The '|' after each label lets the contains checks match the end of a whole label.
		    all.append(((TextLabel) actor).getText()).append('|');
		}
	    }
	    return all.toString();
	});
	assertTrue(texts, texts.contains(": 1\"2\"5|") && texts.contains(": 3|"));
    }

    /** Whether an actor with that listener stands on the play stage now (no waiting). */
    private boolean shows(Stage stage, String listener) {
	// Unlike the driver's lookup, this one also counts hidden actors and does not wait.
	return driver.onRender(() -> shows(stage.getRoot(), listener));
    }

    private static boolean shows(Actor actor, String listener) throws ReflectiveOperationException {
	// The listeners field is declared on Actor itself, so it is looked up there and not on the
	// subclass.
	Field listeners = Actor.class.getDeclaredField("listeners");
	listeners.setAccessible(true);
	for (Object each : (Iterable<?>) listeners.get(actor)) {
	    if (each.getClass().getSimpleName().equals(listener)) {
		return true;
	    }
	}
	// Depth-first through groups; the first match anywhere in the tree is enough.
	if (actor instanceof Group) {
	    for (Actor child : ((Group) actor).getChildren()) {
		if (shows(child, listener)) {
		    return true;
		}
	    }
	}
	return false;
    }

    @Test
    public void tapOnTheJumpHalfJumpsAndOnTheShootHalfFiresAtARival() throws Exception {
	PlayScreen2 play = laterRun(0, 0, 0, 0);
	// The jump height is measured from the ground, so the check waits until the player is running.
	driver.waitFor("the player on the ground", () -> play.player.state == RunnerPlayer.STATE_RUN, 5000);
	float ground = driver.onRender(() -> play.player.getY());
	// The top half of the screen jumps, and the state changes within the tap's own frames.
	driver.tap(on(play, "PlayTopClickListener"));
	assertEquals(RunnerPlayer.STATE_JUMP, play.player.state);
	driver.waitFor("the jump", () -> play.player.getY() > ground + 20, 2000);

	int queued = driver.onRender(() -> play.player.comboEntries.size());
	float energy = driver.onRender(() -> (Float) get(play.player, "energy"));
	float cost = driver.onRender(() -> (Float) get(play.player, "bombCost"));
	driver.tap(on(play, "PlayBottomClickListener"));
	// Each shot takes one entry from the combo queue and costs bombCost energy, with 0.5 allowed
	// for regeneration during the frames.
	assertEquals(queued - 1, (int) driver.onRender(() -> play.player.comboEntries.size()));
	assertEquals(energy - cost, driver.onRender(() -> (Float) get(play.player, "energy")), 0.5f);
	// The ice hits the nearest rival ahead: it reels (the hit effect shows) and the shooter gets a coin.
	driver.waitFor("a rival hit by the ice", () -> play.player.bonusStacks == 1
		&& play.players.stream().anyMatch(p -> p != play.player && p.dustEffect.isVisible()), 5000);
    }

    /** Map -> level 1 -> its friends popup -> play: the saga level screen. */
    private PlayScreen3 toFirstLevel() {
	driver.toMenu();
	driver.tap(driver.actorWith("MapSagaButtonListener"));
	MapScreen map = driver.waitForScreen(MapScreen.class);
	// While the map fades in, its root is untouchable or still has actions, so an earlier tap
	// would be lost.
	driver.waitFor("the map faded in", () -> map.getStage().getRoot().getTouchable() == Touchable.enabled
		&& map.getStage().getRoot().getActions().size == 0, 5000);
	driver.tap(driver.onRender(() -> map.levelButtons.get(0)));
	// The friends popup sits on map.stage, apart from getStage().
	driver.tap(driver.actorOn(() -> map.stage, "PlayButtonListener"));
	PlayScreen3 level = driver.waitForScreen(PlayScreen3.class);
	driver.frames(2);
	return level;
    }

    @Test
    public void theFirstSagaLevelShowsTheTutorialBeforeItsIntro() {
	PlayScreen3 level = toFirstLevel();
	Actor first = driver.actorOn(() -> level.stage, "ClosePopupSequenceListener");
	assertFalse(shows(level.stage, "StartButtonListener"));
	driver.tap(first);
	Actor second = driver.actorOn(() -> level.stage, "ResetPopupListener");
	assertNull(first.getParent());
	driver.tap(second);
	driver.actorOn(() -> level.stage, "StartButtonListener");
	assertNull(second.getParent());
    }

    @Test
    public void theFlyButtonSpendsEnergyOnAFlightAndWaitsForMore() throws Exception {
	PlayScreen3 level = toFirstLevel();
	driver.startFirstLevel(level);

	Actor fly = driver.actorOn(() -> level.stage, "FlyButtonClickListener");
	float energy = driver.onRender(() -> (Float) get(level.player, "energy"));
	float cost = driver.onRender(() -> (Float) get(level.player, "shotCost"));
	assertTrue(energy >= cost);
	driver.tap(fly);
	// Flying is the slide state here; a dashTimer above 4 shows that a flight of that length has
	// started.
	assertEquals(RunnerPlayer.STATE_SLIDE, level.player.state);
	assertEquals(energy - cost, driver.onRender(() -> (Float) get(level.player, "energy")), 1f);
	assertTrue(driver.onRender(() -> (Float) get(level.player, "dashTimer")) > 4f);

	// Too little energy left for a second flight: the button does nothing.
	float left = driver.onRender(() -> (Float) get(level.player, "energy"));
	float dash = driver.onRender(() -> (Float) get(level.player, "dashTimer"));
	driver.tap(fly);
	assertEquals(left, driver.onRender(() -> (Float) get(level.player, "energy")), 1f);
	// With too little energy nothing is spent, and the flight timer keeps counting down.
	assertTrue(driver.onRender(() -> (Float) get(level.player, "dashTimer")) < dash);
    }

    @Test
    public void itemsInTheRunUseUpTheStoredCounts() throws Exception {
	PlayScreen2 play = laterRun(0, 1, 1, 1);
	// tileCount holds shields, colCount energy and rowCount revives, one of each here.
	assertEquals(1, game().settingsData.tileCount);
	driver.tap(on(play, "ItemShieldListener"));
	assertEquals(0, game().settingsData.tileCount);
	assertTrue(driver.onRender(() -> (Float) get(play.player, "shieldTimer") > 4));

	driver.onRender(() -> {
	    set(play.player, "energy", 50f);
	    return null;
	});
	driver.tap(on(play, "ItemEnergyListener"));
	assertEquals(0, game().settingsData.colCount);
	assertTrue(driver.onRender(() -> (Float) get(play.player, "energy")) > 65f);

	driver.tap(on(play, "ItemResetListener"));
	assertEquals("a revive is kept while alive", 1, game().settingsData.rowCount);
	// The player never jumps, so the course kills the player within a minute.
	driver.waitFor("a death", () -> play.player.state == RunnerPlayer.STATE_DEAD, 60000);
	driver.tap(on(play, "ItemResetListener"));
	assertEquals(0, game().settingsData.rowCount);
	driver.waitFor("the revive", () -> play.player.state != RunnerPlayer.STATE_DEAD, 500);

	driver.tap(on(play, "ItemShieldListener"));
	// With none left, the shield button changes nothing and the count stays at 0.
	assertEquals(0, game().settingsData.tileCount);
	driver.stop();
	// Stopping makes the game write the save, whose runner state ends with the three item counts,
	// all now 0.
	assertTrue(driver.save().getProperty("3").endsWith("#0#0#0"));
	// A live session is started again so that the @After stop has one to end.
	driver = GameDriver.start();
    }
}
