/*
 * Runs the game against the in-process server GameDriver.SERVER and the local Facebook graph to
 * check login, friends' scores, pending records, chapter quests, shares and gated-level gifts.
 * Tests seed the server's maps (users, pending, scores, friends) under its lock, drive the UI by
 * tapping actors found by listener class, and then check both the game's static state and what the
 * server received. received lists the packet types the server got in order, and waitForPackets
 * polls that list while running frames. Because the session, the sign-in flag and the server maps
 * are static, freshStart clears them before each game starts, and stop waits for the client thread
 * to end.
 */
package tofu.tayduky.saga.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import app.game.ui.MapScreen;
import app.network.ServerConfig;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.facebook.LocalGraph;
import com.facebook.Session;
import com.me.runner.gamelogic.GameController;
import com.me.runner.gamelogic.LevelResultPopup2;
import com.me.runner.play.MenuScreen;
import com.me.runner.play.PlayScreen3;
import com.me.runner.popup.CheckableTaskRow;
import com.me.runner.popup.GiftInvitePopup;
import com.me.runner.popup.LevelItem;
import com.me.runner.popup.RequestRow;
import com.me.runner.popup.TaskPopup;
import com.me.runner.popup.TaskRow;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tofu.saga.model.HighscoreEntry;
import tofu.saga.model.HighscoreId;
import tofu.saga.model.PlayerRecord;
import vn.mtx.ui.text.TextLabel;

/** Facebook and the game server: login, friends' scores, requests, quests, shares and gifts. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {
    /**
     * Fixed user ids; ME is the id the login produces, as the login test checks against
     * accessUser.
     */
    private static final String ME = "100000000000001", FRIEND = "100000000000002", FRIEND3 = "100000000000003", FRIEND4 = "100000000000004";

    /**
     * Runs once per test instance, so the reset in freshStart always happens before that test's
     * game starts.
     */
    private GameDriver driver = freshStart();

    /** Each test is a fresh app start: no Facebook session or server connection left from the last one. */
    private static GameDriver freshStart() {
	// The cleanup must come before GameDriver.start, or the new game could pick up the last test's
	// open session or server data.
	Session.setActiveSession(null);
	GameController.signedIn = false;
	GameController.screen = null;
	synchronized (GameDriver.SERVER) {
	    GameDriver.SERVER.users.clear();
	    GameDriver.SERVER.pending.clear();
	    GameDriver.SERVER.scores.clear();
	    GameDriver.SERVER.friends.clear();
	    GameDriver.SERVER.received.clear();
	}
	return GameDriver.start();
    }

    @After
    public void stop() {
	driver.stop();
	// Waits up to 5 s for the client thread to stop, so that it cannot send packets into the next
	// test's freshly cleared server.
	long end = System.currentTimeMillis() + 5000;
	while (GameController.clientRunning && System.currentTimeMillis() < end) {
	    Thread.yield();
	}
    }

    private List<Integer> received() {
	synchronized (GameDriver.SERVER) {
	    // Copied under the lock because the server thread appends to the list while the test reads
	    // it.
	    return new ArrayList<Integer>(GameDriver.SERVER.received);
	}
    }

    private void waitForPackets(Integer... types) {
	long end = System.currentTimeMillis() + 20000;
	// containsAll ignores order and duplicates; frames keep running so the client keeps sending,
	// and the assertion fails with the list received so far once 20 s have passed.
	while (!received().containsAll(Arrays.asList(types))) {
	    assertTrue("the server got " + received() + ", not " + Arrays.toString(types), System.currentTimeMillis() < end);
	    driver.frames(1);
	}
    }

    private String loginLabel() {
	final Actor button = driver.actorWith("GameModeToggleListener");
	return driver.onRender(() -> {
	    // The label is a sibling of the toggle button; any other TextLabel in that group is
	    // skipped because only Login and Logout are matched.
	    for (Actor actor : button.getParent().getChildren()) {
		if (actor instanceof TextLabel && ("Login".equals(((TextLabel) actor).getText()) || "Logout".equals(((TextLabel) actor).getText()))) {
		    return ((TextLabel) actor).getText();
		}
	    }
	    return null;
	});
    }

    /** Logs in from the menu and waits until the sync after it has asked for the pending records and friends' progress. */
    private void login() {
	driver.toMenu();
	driver.tap(driver.actorWith("GameModeToggleListener"));
	waitForPackets(30, 41, 63);
    }

    private void toMenuFromMap() {
	MenuScreen menu = driver.waitForScreen(MenuScreen.class);
	// The menu takes touches only after its fade-in sets the root touchable, so taps made earlier
	// would be lost.
	driver.waitFor("the menu's fade-in", () -> menu.getStage().getRoot().getTouchable() == Touchable.enabled, 10000);
    }

    private MapScreen toMap() {
	driver.tap(driver.actorWith("MapSagaButtonListener"));
	MapScreen map = driver.waitForScreen(MapScreen.class);
	driver.waitFor("the map's fade-in", () -> map.getStage().getRoot().getTouchable() == Touchable.enabled, 10000);
	return map;
    }

    private static HighscoreEntry score(int level, String user, String name, int stars, int seconds) {
	HighscoreEntry entry = new HighscoreEntry();
	entry.id = new HighscoreId(level, user);
	entry.name = name;
	// The star count goes into points and the time in seconds into level; TaskRow later shows
	// these back as stars and seconds.
	entry.points = stars;
	entry.level = seconds;
	synchronized (GameDriver.SERVER) {
	    // Scores are keyed by level and then by user, so a second score for the same user and
	    // level replaces the first.
	    GameDriver.SERVER.scores.computeIfAbsent(level, k -> new HashMap<>()).put(user, entry);
	}
	return entry;
    }

    /** Queues for the user a record from another player, as the server hands it out on type 41. */
    private static PlayerRecord pending(String to, int id, String from, String fromName, int kind, int event) {
	PlayerRecord record = new PlayerRecord();
	record.id = id;
	// name holds the sender's id and email the sender's display name; experience holds the record
	// kind and level its event, as the answers checked below read them back.
	record.name = from;
	record.email = fromName;
	record.token = "";
	record.experience = kind;
	record.level = event;
	synchronized (GameDriver.SERVER) {
	    GameDriver.SERVER.pending.computeIfAbsent(to, k -> new ArrayList<>()).add(record);
	}
	return record;
    }

    private List<PlayerRecord> pendingFor(String user) {
	synchronized (GameDriver.SERVER) {
	    // Returns a copy, so an empty result is an empty list rather than null, and later server
	    // changes do not show up in it.
	    return new ArrayList<>(GameDriver.SERVER.pending.getOrDefault(user, new ArrayList<>()));
	}
    }

    /** The actors of that class in the group's tree. */
    private static <T> List<T> all(Actor actor, Class<T> type) {
	List<T> found = new ArrayList<>();
	// A matching actor is not searched further, so matches nested inside a match are not
	// collected.
	if (type.isInstance(actor)) {
	    found.add(type.cast(actor));
	} else if (actor instanceof Group) {
	    for (Actor child : ((Group) actor).getChildren()) {
		found.addAll(all(child, type));
	    }
	}
	return found;
    }

    @Test
    public void menuButtonLogsInToTheServerAndOut() {
	driver.toMenu();
	assertEquals("Login", loginLabel());
	driver.tap(driver.actorWith("GameModeToggleListener"));
	waitForPackets(30, 41, 63);
	List<Integer> got = received();
	// The login packets must arrive in order: 30 before 41 before 63.
	assertTrue(got.indexOf(30) < got.indexOf(41) && got.indexOf(41) < got.indexOf(63));
	synchronized (GameDriver.SERVER) {
	    assertEquals("Local Player", GameDriver.SERVER.users.get(ME));
	}
	assertEquals(ME, GameController.accessUser);
	driver.frames(2);
	assertEquals("Logout", loginLabel());
	driver.tap(driver.actorWith("GameModeToggleListener"));
	// Logout clears signedIn; waiting on that flag ensures the label is read only after the logout
	// has finished.
	driver.waitFor("the logout", () -> !GameController.signedIn, 10000);
	driver.frames(2);
	assertEquals("Login", loginLabel());
	assertFalse(Session.getActiveSession().isOpened());
    }

    @Test
    public void levelPopupShowsTheFriendsScoresOfThatLevel() {
	synchronized (GameDriver.SERVER) {
	    GameDriver.SERVER.friends.put(ME, new ArrayList<>(Arrays.asList(FRIEND)));
	}
	score(1, FRIEND, "Friend Two", 2, 40);
	// A non-friend's score on the same level and the friend's score on level 2 must both stay out
	// of the level 1 popup.
	score(1, "100000000000009", "Not A Friend", 3, 20);
	score(2, FRIEND, "Friend Two", 3, 30);
	login();
	MapScreen map = toMap();
	driver.tap(driver.actorWith("ScaleTouchListener"));
	assertTrue(driver.onRender(() -> map.levelPopup != null));
	driver.waitFor("the friends' rows", () -> !all(map.levelPopup, TaskRow.class).isEmpty(), 10000);
	driver.frames(5);
	List<TaskRow> rows = driver.onRender(() -> all(map.levelPopup, TaskRow.class));
	assertEquals(1, rows.size());
	assertEquals(FRIEND, rows.get(0).name);
	assertEquals("Friend Two", rows.get(0).subtitle);
	assertEquals(2, rows.get(0).stars);
	assertEquals(40, rows.get(0).seconds);
	// After the popup opens, the last packet the server has received is type 50.
	assertEquals(Integer.valueOf(50), received().get(received().size() - 1));
    }

    @Test
    public void loginSyncBringsGiftsRequestsAndFriendsProgress() {
	pending(ME, 9001, FRIEND, "Friend Two", 1, 0);
	// Two queued records of kinds 1 and 4; both must arrive in queue order and be removed from the
	// server once delivered.
	pending(ME, 9002, FRIEND3, "Friend Three", 4, 1000);
	synchronized (GameDriver.SERVER) {
	    GameDriver.SERVER.friends.put(ME, new ArrayList<>(Arrays.asList(FRIEND)));
	}
	score(5, FRIEND, "Friend Two", 3, 30);
	driver.toMenu();
	int revives = driver.onRender(() -> MainActivity.game.settingsData.rowCount);
	driver.tap(driver.actorWith("GameModeToggleListener"));
	driver.waitFor("the records and friends' progress", () -> GameController.playerRecords.size == 2
		&& GameController.itemCache.size == 1, 20000);
	// A kind 1 record adds exactly one to settingsData.rowCount.
	assertEquals(revives + 1, (int) driver.onRender(() -> MainActivity.game.settingsData.rowCount));
	assertEquals(9001, driver.onRender(() -> GameController.playerRecords.get(0).id).intValue());
	assertEquals(9002, driver.onRender(() -> GameController.playerRecords.get(1).id).intValue());
	LevelItem progress = driver.onRender(() -> GameController.itemCache.get(0));
	// The friend's level-5 score comes back as one progress item holding the slot, the friend's id
	// and 3 stars.
	assertEquals(5, progress.slot);
	assertEquals(FRIEND, progress.key);
	assertEquals(3, progress.stars);
	assertTrue(pendingFor(ME).isEmpty());
    }

    @Test
    public void acceptingAFriendsRequestSendsTheAnswerToThatFriend() {
	pending(ME, 9002, FRIEND3, "Friend Three", 4, 2000);
	pending(ME, 9003, FRIEND, "Friend Two", 2, 0);
	login();
	MapScreen map = toMap();
	Actor ok = driver.actorOn(() -> map.stage, "BuyClickListener");
	List<RequestRow> rows = driver.onRender(() -> all(map.autoPlayPopup, RequestRow.class));
	assertEquals(2, rows.size());
	// The rows' order is not fixed, so the row is picked by kind; the accept button must belong to
	// the kind 4 row.
	RequestRow request = rows.get(0).request.experience == 4 ? rows.get(0) : rows.get(1);
	assertTrue(driver.onRender(() -> ok.getParent() == request));
	driver.tap(ok);
	waitForPackets(42);
	driver.waitFor("the answer queued for the friend", () -> !pendingFor(FRIEND3).isEmpty(), 10000);
	PlayerRecord answer = pendingFor(FRIEND3).get(0);
	// The answer is queued for the sender as kind 5, keeps the request's event 2000 and is
	// addressed from ME.
	assertEquals(5, answer.experience);
	assertEquals(2000, answer.level);
	assertEquals(ME, answer.name);
	// Once the answer is sent, the accept button is taken off the request row.
	assertFalse(driver.onRender(() -> ok.getParent() == request));
    }

    @Test
    public void acceptingARequestAfterTheConnectionDroppedConnectsAgainOrSendsNothingWhileTheServerIsAway() throws Exception {
	pending(ME, 9002, FRIEND3, "Friend Three", 4, 2000);
	login();
	MapScreen map = toMap();
	Actor ok = driver.actorOn(() -> map.stage, "BuyClickListener");
	int port = ServerConfig.port;
	// Binding port 0 gets a free port, and closing the socket straight away leaves nothing
	// listening there, so a reconnect to it fails.
	try (ServerSocket closed = new ServerSocket(0)) {
	    ServerConfig.port = closed.getLocalPort();
	}
	// Closing the channel ends the client; the test waits for clientRunning to turn false so the
	// tap below finds the connection gone.
	GameController.socketChannel.close();
	driver.waitFor("the client to end", () -> !GameController.clientRunning, 10000);
	driver.tap(ok);
	// With the server unreachable, the button stays on its row and no 42 is sent.
	assertTrue(driver.onRender(() -> ok.getParent() != null));
	assertFalse(received().contains(42));
	ServerConfig.port = port;
	// With the real port restored, the same tap reconnects and sends the answer, and only then is
	// the button removed.
	driver.tap(ok);
	waitForPackets(42);
	driver.waitFor("the answer queued for the friend", () -> !pendingFor(FRIEND3).isEmpty(), 10000);
	assertTrue(driver.onRender(() -> ok.getParent() == null));
    }

    /** The save as after the last level of chapter 1: levels 1 to 20 open, the chapter's quest open. */
    private void finishChapterOne() {
	driver.onRender(() -> {
	    for (int i = 0; i < 20; i++) {
		// Unlocks levels 0 to 19 of chapter 0; checked marks chapter 1's quest as open.
		MainActivity.game.levelGrid.get(0).get(i).setMusicOn("0");
	    }
	    MainActivity.game.progressItems.get(0).checked = true;
	    return null;
	});
    }

    private void waitForMapIdle(MapScreen map) {
	// The popup stage takes touches only after its opening animation finishes.
	driver.waitFor("the popup stage to take touches", () -> map.stage.getRoot().getTouchable() == Touchable.enabled, 10000);
    }

    /** Logs in with chapter 1 done and opens the chapter quest's invite popup on the map. */
    private MapScreen toInvitePopup() {
	driver.toMenu();
	finishChapterOne();
	driver.tap(driver.actorWith("GameModeToggleListener"));
	waitForPackets(30, 41, 63);
	MapScreen map = toMap();
	driver.tap(driver.actorWith("LevelInfoClickListener"));
	// Three CheckableTaskRows appear only after the friend list has arrived from the server.
	driver.waitFor("the friends to invite", () -> map.shopPopup != null && all(map.shopPopup, CheckableTaskRow.class).size() == 3, 10000);
	waitForMapIdle(map);
	return map;
    }

    @Test
    public void chapterQuestInvitesThreeFriendsAndOpensWhenThreeHelpersAnswer() {
	MapScreen map = toInvitePopup();
	for (CheckableTaskRow row : driver.onRender(() -> all(map.shopPopup, CheckableTaskRow.class))) {
	    driver.tap(row);
	}
	driver.tap(driver.actorOn(() -> map.stage, "FacebookShareListener"));
	// Sending the invite produces packet 40; each of the three friends then gets one kind 4 record
	// with event 1000 from ME.
	waitForPackets(40);
	driver.waitFor("the invite popup to close", () -> map.shopPopup == null, 10000);
	for (String friend : new String[] {FRIEND, FRIEND3, FRIEND4}) {
	    List<PlayerRecord> invites = pendingFor(friend);
	    assertEquals(1, invites.size());
	    assertEquals(4, invites.get(0).experience);
	    assertEquals(1000, invites.get(0).level);
	    assertEquals(ME, invites.get(0).name);
	}
	// The three friends accept (each sends 42): the server queues their answers for this player.
	pending(ME, 9101, FRIEND, "Friend Two", 5, 1000);
	pending(ME, 9102, FRIEND3, "Friend Three", 5, 1000);
	pending(ME, 9103, FRIEND4, "Friend Four", 5, 1000);
	// Chapter 2's first level still reads isMusicOn true, and the test later waits for it to read
	// false once the chapter has opened.
	assertTrue(driver.onRender(() -> MainActivity.game.levelGrid.get(1).get(0).isMusicOn()));
	driver.tap(driver.actorOn(() -> map.stage, "MenuButtonListener"));
	toMenuFromMap();
	// Logging out and in again runs the login sync, which delivers the three queued answers.
	driver.tap(driver.actorWith("GameModeToggleListener"));
	driver.waitFor("the logout", () -> !GameController.signedIn, 10000);
	driver.tap(driver.actorWith("GameModeToggleListener"));
	driver.waitFor("the next chapter", () -> !MainActivity.game.levelGrid.get(1).get(0).isMusicOn(), 20000);
	assertEquals(FRIEND + "|" + FRIEND3 + "|" + FRIEND4, driver.onRender(() -> MainActivity.game.progressItems.get(0).title
		+ "|" + MainActivity.game.progressItems.get(0).subtitle + "|" + MainActivity.game.progressItems.get(0).iconPath));
	String quests = driver.onRender(() -> GameController.gameProperties.getProperty("10"));
	// Property 10 holds the three helpers' ids joined by underscores.
	assertTrue(quests, quests.contains(FRIEND + "_" + FRIEND3 + "_" + FRIEND4));
	assertTrue(driver.onRender(() -> GameController.gameProperties.getProperty("2")).split("&")[1].startsWith("1_0_"));
    }

    @Test
    public void anInviteWhoseFacebookRequestFailsStillClosesTheInvitePopup() {
	MapScreen map = toInvitePopup();
	// With the token cleared, the Facebook request fails, yet the popup must still close and
	// packet 40 must not be sent.
	Session.getActiveSession().closeAndClearTokenInformation();
	driver.tap(driver.actorOn(() -> map.stage, "FacebookShareListener"));
	driver.waitFor("the invite popup to close", () -> map.shopPopup == null, 10000);
	assertFalse(received().contains(40));
    }

    /** The local Facebook graph's posts (the stand-in's record of what was shared). */
    private static JSONArray feed() throws Exception {
	// The graph is a private static JSONObject, read through reflection; its feed array collects
	// every post made.
	Field graph = LocalGraph.class.getDeclaredField("graph");
	graph.setAccessible(true);
	return ((JSONObject) graph.get(null)).getJSONArray("feed");
    }

    @Test
    public void beatingAFriendsResultSharesItOnFacebook() throws Exception {
	synchronized (GameDriver.SERVER) {
	    GameDriver.SERVER.friends.put(ME, new ArrayList<>(Arrays.asList(FRIEND)));
	}
	// The friend's result is 1 star in 500 seconds, which the player's run has to beat.
	score(1, FRIEND, "Friend Two", 1, 500);
	login();
	int posts = feed().length();
	MapScreen map = toMap();
	driver.tap(driver.actorWith("ScaleTouchListener"));
	driver.waitFor("the friend's score", () -> GameController.levelItems.size == 1, 10000);
	driver.tap(driver.actorOn(() -> map.stage, "PlayButtonListener"));
	PlayScreen3 level = driver.waitForScreen(PlayScreen3.class);
	driver.frames(10);
	driver.startFirstLevel(level);
	// The player flies whenever the power is ready, to finish within the level's star time (no taps near
	// the end, where the result popup's buttons come up).
	Actor fly = driver.actorOn(() -> level.stage, "FlyButtonClickListener");
	// Flying stops at 40 seconds of game time so that no tap lands on the result popup's buttons
	// as they appear.
	while (driver.onRender(() -> level.running && level.gameTime < 40)) {
	    driver.tap(fly);
	    SystemClock.sleep(300);
	}
	driver.waitFor("the result popup", () -> !all(level.stage.getRoot(), LevelResultPopup2.class).isEmpty(), 60000);
	driver.frames(5);
	// Exactly one new post, addressed to the friend, with a description that names both players
	// and ends in " 1".
	assertEquals(posts + 1, feed().length());
	JSONObject post = feed().getJSONObject(posts);
	assertEquals(FRIEND, post.getString("to"));
	assertTrue(post.getString("description"), post.getString("description").startsWith("Local Player ")
		&& post.getString("description").contains(" Friend Two ") && post.getString("description").endsWith(" 1"));
	assertEquals("https://play.google.com/store/apps/details?id=com.example.saga", post.getString("link"));
	assertEquals("http://static.example/fb_icon2.png", post.getString("picture"));
	// The wall post first asks for the publish permissions.
	assertTrue(Session.getActiveSession().getPermissions().contains("publish_actions"));
    }

    @Test
    public void aHelperCountsOnceAndOnlyForAnOpenQuest() {
	driver.toMenu();
	finishChapterOne();
	pending(ME, 9201, FRIEND, "Friend Two", 5, 1000);
	// The duplicate answer from FRIEND must count once, and FRIEND4's answer carries event 2000
	// rather than 1000, so chapter 1 gets only two helpers and stays unfinished.
	pending(ME, 9202, FRIEND, "Friend Two", 5, 1000);
	pending(ME, 9203, FRIEND3, "Friend Three", 5, 1000);
	pending(ME, 9204, FRIEND4, "Friend Four", 5, 2000);
	driver.tap(driver.actorWith("GameModeToggleListener"));
	driver.waitFor("the answers", () -> GameController.playerRecords.size == 4, 20000);
	driver.frames(2);
	assertEquals(FRIEND + "|" + FRIEND3 + "|null", driver.onRender(() -> MainActivity.game.progressItems.get(0).title
		+ "|" + MainActivity.game.progressItems.get(0).subtitle + "|" + MainActivity.game.progressItems.get(0).iconPath));
	// Chapter 2's quest is not open, so FRIEND4's event 2000 answer leaves it without a helper.
	assertEquals(null, driver.onRender(() -> MainActivity.game.progressItems.get(1).title));
	assertTrue(driver.onRender(() -> MainActivity.game.levelGrid.get(1).get(0).isMusicOn()));
    }

    @Test
    public void theLastChaptersQuestCompletesWithNoChapterAfterIt() {
	driver.toMenu();
	driver.onRender(() -> {
	    for (int i = 0; i < 20; i++) {
		MainActivity.game.levelGrid.get(4).get(i).setMusicOn("0");
	    }
	    return null;
	});
	// Event 5000 answers go to the quest of the fifth chapter, whose levels are all opened above.
	pending(ME, 9301, FRIEND, "Friend Two", 5, 5000);
	pending(ME, 9302, FRIEND3, "Friend Three", 5, 5000);
	pending(ME, 9303, FRIEND4, "Friend Four", 5, 5000);
	driver.tap(driver.actorWith("GameModeToggleListener"));
	driver.waitFor("the last quest's three helpers", () -> GameController.gameProperties.getProperty("10")
		.contains("5_" + FRIEND + "_" + FRIEND3 + "_" + FRIEND4 + "_true"), 20000);
    }

    @Test
    public void withoutALoginTheLevelPopupSaysItIsNotConnected() {
	driver.toMenu();
	MapScreen map = toMap();
	driver.tap(driver.actorWith("ScaleTouchListener"));
	driver.frames(5);
	// Without a login the popup shows no friend rows, and the server receives no packets at all.
	assertTrue(driver.onRender(() -> all(map.levelPopup, TaskRow.class).isEmpty()));
	String notConnected = driver.onRender(() -> GameController.languageBundle.get("popup.textPStartNotConnect"));
	String shown = driver.onRender(() -> {
	    StringBuilder text = new StringBuilder();
	    for (TextLabel label : all(map.levelPopup, TextLabel.class)) {
		text.append(label.getText()).append(' ');
	    }
	    return text.toString();
	});
	// Only the first word of the translated text is matched, since the label may split or wrap the
	// full sentence.
	assertTrue(shown, shown.contains(notConnected.split(" ")[0]));
	assertTrue(received().isEmpty());
    }

    /** The save with levels 1 to 26 open (chapter 1's quest done) and 27 on locked; logs in and opens the map. */
    private MapScreen mapAtGiftLevel() {
	driver.toMenu();
	driver.onRender(() -> {
	    for (int i = 0; i < 26; i++) {
		// i / 20 picks the chapter and i % 20 the level: i = 25 is chapter 1, index 5, which is
		// level 26, the last one opened.
		MainActivity.game.levelGrid.get(i / 20).get(i % 20).setMusicOn("0");
	    }
	    MainActivity.game.progressItems.get(0).checked = true;
	    return null;
	});
	driver.tap(driver.actorWith("GameModeToggleListener"));
	waitForPackets(30, 41, 63);
	MapScreen map = toMap();
	// Button 25 is level 26, and its gift popup reports levelIndex 26.
	driver.tap(driver.onRender(() -> map.levelButtons.get(25)));
	driver.waitFor("the friends to send a gift to", () -> map.giftPopup != null && all(map.giftPopup, TaskPopup.class).size() == 3, 10000);
	waitForMapIdle(map);
	return map;
    }

    @Test
    public void gatedLevelSendsAGiftToThreeFriends() {
	MapScreen map = mapAtGiftLevel();
	GiftInvitePopup popup = driver.onRender(() -> map.giftPopup);
	assertEquals(26, popup.levelIndex);
	for (TaskPopup friend : driver.onRender(() -> all(popup, TaskPopup.class))) {
	    driver.tap(friend);
	}
	driver.tap(popup.sendButton);
	waitForPackets(40);
	driver.waitFor("the gift popup to close", () -> map.giftPopup == null && popup.getParent() == null, 10000);
	for (String friend : new String[] {FRIEND, FRIEND3, FRIEND4}) {
	    List<PlayerRecord> gifts = pendingFor(friend);
	    assertEquals(1, gifts.size());
	    // Each gift has the popup's itemType as its kind and event 0.
	    assertEquals(popup.itemType, gifts.get(0).experience);
	    assertEquals(0, gifts.get(0).level);
	    assertEquals(ME, gifts.get(0).name);
	}
	// Sending the gifts lights button 26, which is level 27.
	assertTrue(driver.onRender(() -> map.levelButtons.get(26).lit));
    }

    @Test
    public void gatedLevelWithFewerThanThreeFriendsTickedSendsNothing() {
	MapScreen map = mapAtGiftLevel();
	GiftInvitePopup popup = driver.onRender(() -> map.giftPopup);
	driver.tap(driver.onRender(() -> all(popup, TaskPopup.class).get(0)));
	driver.tap(driver.onRender(() -> all(popup, TaskPopup.class).get(1)));
	driver.tap(popup.sendButton);
	driver.frames(5);
	// With only two friends ticked, the popup text asks for three and packet 40 is never sent.
	assertEquals(driver.onRender(() -> GameController.languageBundle.get("popupSendGift.textSendThreeFriends")),
		driver.onRender(() -> MainActivity.game.popupText));
	assertFalse(received().contains(40));
	assertTrue(driver.onRender(() -> MainActivity.game.currentPopup.getStage() == map.stage));
	// The gift popup stays open, and level 27 stays unlit.
	assertTrue(driver.onRender(() -> map.giftPopup == popup && !map.levelButtons.get(26).lit));
    }
}
