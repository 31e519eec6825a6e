/*
 * Drives the real game screens under Robolectric through every way coins are spent or added:
 * equipment and skill upgrades, character unlocks, sale bundles, and the card, SMS and Google Play
 * top-ups. Each test reaches the map with toMap, sets the coin count on the render thread, and
 * taps actors found by their listener class. Game state is read only through driver.onRender, so
 * reads never race the render loop. Static flags changed by a test (language, paid billing) are
 * reset in stop so they do not leak into the next test.
 */
package tofu.tayduky.saga.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import app.game.ui.MapScreen;

import com.android.vending.billing.util.BillingHelper;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.me.runner.gamelogic.GameController;
import com.me.runner.play.MenuScreen;
import com.me.runner.play.MoreGameScreen;
import com.me.runner.play.NapTheScreen;
import com.me.runner.play.TopUpScreen;
import com.me.runner.play.UpgradeScreen;
import com.me.runner.popup.AlertPopup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Upgrades, characters, skills, sales and the three top-ups. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own freshly started game.
     */
    private GameDriver driver = GameDriver.start();

    @After
    public void stop() {
	driver.stop();
	// langCode and the paid flag are static and outlive the activity, so without this reset an
	// English or paid test would change the tests after it.
	GameController.langCode = GameController.langPrimary;
	BillingHelper.setPaidForTest(false);
    }

    private GameController game() {
	return MainActivity.game;
    }

    /** Runs frames for the given real time, so actions and fades end. */
    private void settle(long millis) {
	// The loop uses wall-clock time rather than a frame count because the game's actions and fades
	// advance by real elapsed time; the 10 ms sleep lets that time pass between frames.
	long end = System.currentTimeMillis() + millis;
	while (System.currentTimeMillis() < end) {
	    driver.frames(1);
	    SystemClock.sleep(10);
	}
    }

    private MapScreen toMap() {
	driver.toMenu();
	settle(1200);
	// The 1200 ms settle before this tap lets the menu's fade-in finish; a tap made during the
	// fade may not reach the button.
	driver.tap(driver.actorWith("MapSagaButtonListener"));
	MapScreen map = driver.waitForScreen(MapScreen.class);
	settle(1200);
	return map;
    }

    /** The upgrade screen from the map, with the given coins held. */
    private UpgradeScreen toUpgrade(int coins) {
	MapScreen map = toMap();
	// The coin count is set on the render thread before the upgrade screen opens, so the screen
	// starts with that amount.
	driver.onRender(() -> { GameController.counterA.split(coins); return null; });
	driver.tap(driver.actorOn(() -> map.stage, "MapSagaListener"));
	UpgradeScreen upgrade = driver.waitForScreen(UpgradeScreen.class);
	settle(1200);
	return upgrade;
    }

    private long coins() {
	return driver.onRender(() -> GameController.counterA.total());
    }

    private String popup() {
	// Returns null whenever no popup is open, so a stale popupText left from an earlier popup is
	// never reported.
	return driver.onRender(() -> game().currentPopup == null ? null : game().popupText);
    }

    /** Closes the popup with its close button, once it has grown in. */
    private void closePopup() {
	// The close button only takes touches once the popup has grown in, which takes about 600 ms.
	settle(600);
	tap("AlertOkListener");
	assertEquals(null, popup());
    }

    private void tap(String listener) {
	driver.tap(driver.actorWith(listener));
    }

    @Test
    public void upgradeScreenShowsEachTabAndItsBackButtonGoesToTheMap() {
	UpgradeScreen upgrade = toUpgrade(0);
	// Tab 0 (the avatar panel) is the one shown when the screen opens.
	assertEquals(0, (int) driver.onRender(() -> upgrade.panel.currentTab));
	assertTrue(driver.onRender(() -> upgrade.panel.avatarPanel.getParent() == upgrade.panel));
	String[] tabs = {"SkinTabListener", "SkillTabListener", "SaleTabListener", "AvatarTabListener"};
	for (int i = 0; i < tabs.length; i++) {
	    tap(tabs[i]);
	    // The taps run Skin, Skill, Sale, Avatar, so the expected tab is 1, 2, 3 and then wraps
	    // round to 0; the array below is indexed in that same order.
	    int tab = (i + 1) % 4;
	    assertEquals(tab, (int) driver.onRender(() -> upgrade.panel.currentTab));
	    Actor shown = driver.onRender(() -> new Actor[] {upgrade.panel.avatarPanel, upgrade.panel.skinPanel,
		    upgrade.panel.skillPanel, upgrade.panel.salePanel}[tab]);
	    // the background, the shown panel above it, the tab bar: the other panels are taken off
	    assertEquals(3, (int) driver.onRender(() -> upgrade.panel.getChildren().size));
	    assertSame(shown, driver.onRender(() -> upgrade.panel.getChildren().get(1)));
	}
	// MoTaClickListener is the screen's back button; unlike the back key, it goes to the map
	// rather than the menu.
	tap("MoTaClickListener");
	driver.waitForScreen(MapScreen.class);
    }

    @Test
    public void backKeyOnTheUpgradeScreenGoesToTheMenu() {
	toUpgrade(0);
	driver.back();
	driver.waitForScreen(MenuScreen.class);
    }

    @Test
    public void characterIsChosenAndALockedOneUnlockedWithCoins() {
	// 20000 coins cover the unlock: it leaves 5000, so character 8 costs 15000, and the test with
	// 14999 coins shows it is refused one coin short.
	UpgradeScreen upgrade = toUpgrade(20000);
	assertEquals(0, (int) driver.onRender(() -> upgrade.panel.avatarPanel.selectedIndex));
	tap("OpenLevel1Listener");
	settle(800);
	assertEquals(1, (int) driver.onRender(() -> upgrade.panel.avatarPanel.selectedIndex));
	tap("PlayLevel1Listener");
	// getTries holds the chosen character's index: 1 after choosing it here, 8 after the later
	// confirm.
	assertEquals(1, (int) driver.onRender(() -> game().settingsData.getTries()));

	tap("FirstCardListener"); // back to the man, whose left neighbour is the locked fox
	settle(800);
	tap("LevelEightSelectListener");
	settle(800);
	assertEquals(8, (int) driver.onRender(() -> upgrade.panel.avatarPanel.selectedIndex));
	// getMin of a slot reads 1 while that character is locked and 0 once it has been unlocked.
	assertEquals(1, (int) driver.onRender(() -> game().settingsData.getSlot(8).getMin()));
	tap("LevelEightOpenListener");
	assertEquals(AlertPopup.textUnlockChar, popup());
	assertEquals(5000, coins());
	assertEquals(0, (int) driver.onRender(() -> game().settingsData.getSlot(8).getMin()));
	closePopup();
	tap("LevelEightConfirmListener");
	assertEquals(8, (int) driver.onRender(() -> game().settingsData.getTries()));
	driver.stop(); // the activity saves on pause: the next start reads the choice, the unlock and the coins back
	driver = GameDriver.start();
	driver.waitForScreen(MoreGameScreen.class);
	// All three values are read in one render call, so they come from the same reloaded save.
	assertEquals("8 0 5000", driver.onRender(() -> game().settingsData.getTries() + " " + game().settingsData.getSlot(8).getMin()
		+ " " + GameController.counterA.total()));
    }

    @Test
    public void inEnglishTheChooseButtonRestsOnItsOwnArtAsInVietnamese() {
	driver.onRender(() -> { GameController.langCode = "en"; return null; });
	UpgradeScreen upgrade = toUpgrade(0);
	// The atlas region name shows that the English build uses an image under the en folder for the
	// choose button.
	assertEquals("Avatar/en/btnChon", driver.onRender(() -> ((TextureAtlas.AtlasRegion) upgrade.panel.avatarPanel.avatars.get(0).chooseButton.getRegion()).name));
    }

    @Test
    public void unlockWithoutEnoughCoinsOffersTheTopUpAndBackReturnsToTheUpgradeScreen() {
	UpgradeScreen upgrade = toUpgrade(14999);
	tap("LevelEightSelectListener");
	settle(800);
	tap("LevelEightOpenListener");
	assertEquals(AlertPopup.textUnlockCharFail, popup());
	// The refused unlock leaves both the coins and the lock unchanged.
	assertEquals(14999, coins());
	assertEquals(1, (int) driver.onRender(() -> game().settingsData.getSlot(8).getMin()));
	tap("StartGameListener");
	NapTheScreen topUp = driver.waitForScreen(NapTheScreen.class);
	// nextScreen is 1 when the top-up is opened from the upgrade screen (0 from the map), which is
	// why back returns here.
	assertEquals(1, (int) driver.onRender(() -> topUp.nextScreen));
	settle(1200);
	driver.back();
	driver.waitForScreen(UpgradeScreen.class);
    }

    @Test
    public void equipmentUpgradesRaiseEachStatForItsPriceUpToLevelTwelve() {
	// 100000000 coins are enough for all 48 paid levels, so the loop never runs out of money
	// partway.
	UpgradeScreen upgrade = toUpgrade(100000000);
	tap("SkinTabListener");
	String[] stats = {"FirstTabListener", "SecondTabListener", "ThirdTabListener", "FourthTabListener"};
	for (int stat = 0; stat < 4; stat++) {
	    tap(stats[stat]);
	    for (int level = 0; level < 12; level++) {
		long before = coins();
		// The price shown in the panel's headline is what gets charged, so each step checks the
		// coins drop by exactly that amount.
		int price = Integer.parseInt(driver.onRender(() -> upgrade.panel.skinPanel.headline));
		tap("DenominationClickListener");
		assertEquals(before - price, coins());
	    }
	    long before = coins();
	    tap("DenominationClickListener");
	    // A thirteenth tap shows the max popup and charges nothing.
	    assertEquals(AlertPopup.textMaxSkill, popup());
	    assertEquals(before, coins());
	    closePopup();
	}
	assertEquals("12 12 12 12", driver.onRender(() -> game().settingsData.getStage() + " " + game().settingsData.getLives()
		+ " " + game().settingsData.getSpeed() + " " + game().settingsData.getGold()));
    }

    @Test
    public void equipmentUpgradeWithoutEnoughCoinsIsRefusedAndOffersTheTopUp() {
	UpgradeScreen upgrade = toUpgrade(0);
	tap("SkinTabListener");
	tap("DenominationClickListener");
	// With 0 coins the very first level is refused and the stat stays at 0.
	assertEquals(AlertPopup.textMiniUpdate, popup());
	assertEquals(0, (int) driver.onRender(() -> game().settingsData.getStage()));
	tap("DialogOkListener");
	NapTheScreen topUp = driver.waitForScreen(NapTheScreen.class);
	assertEquals(1, (int) driver.onRender(() -> topUp.nextScreen));
    }

    @Test
    public void skillUpgradesRaiseEachSkillUpToItsCap() {
	UpgradeScreen upgrade = toUpgrade(100000000);
	tap("SkillTabListener");
	String[] skills = {"JumpSkillClickListener", "RunSkillClickListener", "BoostSkillClickListener", "RocketSkillClickListener"};
	// The jump skill stops at 4 and the other three skills at 10; these caps match the final
	// assertion.
	int[] caps = {4, 10, 10, 10};
	for (int skill = 0; skill < 4; skill++) {
	    tap(skills[skill]);
	    settle(100);
	    for (int level = 0; level < caps[skill]; level++) {
		long before = coins();
		int price = Integer.parseInt(driver.onRender(() -> upgrade.panel.skillPanel.skillCost));
		tap("UpgradeButtonListener");
		// The short settle lets skillCost update to the next level's price before it is read
		// again.
		settle(100);
		assertEquals(before - price, coins());
	    }
	    tap("UpgradeButtonListener");
	    assertEquals(AlertPopup.textMaxSkill, popup());
	    closePopup();
	}
	assertEquals("4 10 10 10", driver.onRender(() -> game().settingsData.getCombo() + " " + game().settingsData.getShield()
		+ " " + game().settingsData.getMagnet() + " " + game().settingsData.getRank()));
    }

    @Test
    public void saleBundlesUnlockTheirCharactersForTheirPrice() {
	UpgradeScreen upgrade = toUpgrade(80000);
	tap("SaleTabListener");
	tap("SelectBoyListener");
	tap("BuyButtonListener");
	assertEquals(AlertPopup.textMuaThanhCong3Nam, popup());
	// The three-character bundle costs 30000: 80000 becomes 50000.
	assertEquals(50000, coins());
	// After the boy bundle, slots 4, 5 and 7 read 0 (unlocked) while 3, 6 and 8 still read 1.
	assertEquals("0 0 0 1 1 1", driver.onRender(() -> game().settingsData.getSlot(4).getMin() + " " + game().settingsData.getSlot(5).getMin()
		+ " " + game().settingsData.getSlot(7).getMin() + " " + game().settingsData.getSlot(3).getMin()
		+ " " + game().settingsData.getSlot(6).getMin() + " " + game().settingsData.getSlot(8).getMin()));
	closePopup();
	// Buying the same bundle again gets the already-owned popup and charges nothing.
	tap("BuyButtonListener");
	assertEquals(AlertPopup.textDu3Char, popup());
	assertEquals(50000, coins());
	closePopup();
	tap("SelectAllPlayerListener");
	// The all-characters bundle takes the remaining 50000, leaving 0, and unlocks slots 3, 6 and
	// 8.
	tap("BuyButtonListener");
	assertEquals(AlertPopup.textMuaThanhCongAllChar, popup());
	assertEquals(0, coins());
	assertEquals("0 0 0", driver.onRender(() -> game().settingsData.getSlot(3).getMin() + " " + game().settingsData.getSlot(6).getMin()
		+ " " + game().settingsData.getSlot(8).getMin()));
    }

    @Test
    public void saleBundleWithoutEnoughCoinsOffersTheTopUp() {
	UpgradeScreen upgrade = toUpgrade(29999);
	tap("SaleTabListener");
	tap("SelectGirlListener");
	tap("BuyButtonListener");
	assertEquals(AlertPopup.textSaleFail, popup());
	assertEquals(29999, coins());
	// ConfirmPackTwoListener is the refusal popup's button that leads to the top-up screen.
	tap("ConfirmPackTwoListener");
	driver.waitForScreen(NapTheScreen.class);
    }

    /** The top-up screen from the map's money box. */
    private <T extends Screen> T toTopUp(Class<T> type) {
	MapScreen map = toMap();
	// The money box leads to a different screen depending on language, so the caller passes the
	// screen class it expects.
	driver.tap(driver.actorOn(() -> map.stage, "NapTheListener"));
	T topUp = driver.waitForScreen(type);
	settle(1200);
	return topUp;
    }

    @Test
    public void cardTopUpSendsTheCardAndShowsTheGatewaysRefusal() {
	// toTopUp only reaches the map and never logs in, so no one is signed in here.
	NapTheScreen topUp = toTopUp(NapTheScreen.class); // not signed in, as on a first start
	tap("SelectViettelListener");
	tap("ViettelSelectListener");
	// Each type call enters text followed by a newline into whichever field the previous tap
	// selected: the first call fills the serial, the second the pin.
	driver.type("55512345678\n");
	tap("MobiSelectListener");
	driver.type("99988877766\n");
	// Once a card network has been chosen, the selection grid is taken off the stage.
	assertEquals(null, driver.onRender(() -> topUp.mainStage.grid.getStage()));
	assertEquals("55512345678 99988877766", driver.onRender(() -> topUp.mainStage.infoPanel.serialField.getText() + " "
		+ topUp.mainStage.infoPanel.pinField.getText()));
	tap("CardSubmitListener");
	// The wait ends only when the gateway's refusal text becomes the popup text; up to 20 s is
	// allowed for the network round trip.
	driver.waitFor("the gateway's answer", () -> "Thẻ không hợp lệ hoặc đã được sử dụng".equals(game().popupText), 20000);
	String query = GameDriver.CARDS.lastQuery;
	// The query that was sent must carry the network, pin and serial in this order, and a refused
	// card adds no coins.
	assertTrue(query, query.contains("&clientInfo=@@&type=viettel&pin=99988877766&serial=55512345678&"));
	assertEquals(0, coins());
    }

    @Test
    public void smsTopUpOpensTheSignedChargingPageInTheWebView() {
	toTopUp(NapTheScreen.class);
	tap("BuyGold10kListener");
	// Idling the main looper runs the web view work that was posted to the Android UI thread.
	shadowOf(Looper.getMainLooper()).idle();
	assertEquals(View.VISIBLE, MainActivity.webView.getVisibility());
	String url = shadowOf(MainActivity.webView).getLastLoadedUrl();
	// The signature is expected to be 64 lowercase hex characters, and the loaded URL must end
	// with this same value.
	assertTrue(GameController.chargeSignature.matches("[0-9a-f]{64}"));
	assertTrue(url, url.startsWith("http://api.1pay.vn/wap-charging/charging?access_key="));
	assertTrue(url, url.contains("&cid=tdk_10k&") && url.contains("&price=10000&")
		&& url.endsWith("&signature=" + GameController.chargeSignature));
	// Back closes the web view and keeps the top-up screen, rather than leaving it.
	driver.back();
	shadowOf(Looper.getMainLooper()).idle();
	assertEquals(View.GONE, MainActivity.webView.getVisibility());
	assertTrue(driver.screen() instanceof NapTheScreen);
    }

    /** In English the map's coin counter opens the Google Play top-up. */
    private TopUpScreen toGooglePlayTopUp() {
	driver.toMenu();
	settle(1200);
	// Switching to English through the language popup is what makes the coin counter open
	// TopUpScreen instead of NapTheScreen.
	tap("PopupOpenListener");
	tap("EnglishSelectListener");
	tap("LanguageOkListener");
	settle(500);
	driver.tap(driver.actorWith("MapSagaButtonListener"));
	MapScreen map = driver.waitForScreen(MapScreen.class);
	settle(1200);
	driver.tap(driver.actorOn(() -> map.stage, "NapTheListener"));
	TopUpScreen topUp = driver.waitForScreen(TopUpScreen.class);
	settle(1200);
	return topUp;
    }

    @Test
    public void coinPacksThroughGooglePlayAddCoinsOnlyWhenPaid() {
	TopUpScreen topUp = toGooglePlayTopUp();
	// The first purchase is made before billing reports payment, so it must add nothing.
	driver.tap(driver.actorOn(() -> topUp.stage, "FirstOptionListener"));
	shadowOf(Looper.getMainLooper()).idle();
	assertEquals(0, coins());
	BillingHelper.setPaidForTest(true);
	String[] packs = {"FirstOptionListener", "SecondOptionListener", "PauseClickListener"};
	// The totals are cumulative: +15000, then +40000, then +100000, matching the 15k, 40k and 100k
	// success texts.
	long[] totals = {15000, 55000, 155000};
	String[] texts = {AlertPopup.textThanhCong15k, AlertPopup.textThanhCong40k, AlertPopup.textThanhCong100k};
	for (int i = 0; i < 3; i++) {
	    driver.tap(driver.actorOn(() -> topUp.stage, packs[i]));
	    shadowOf(Looper.getMainLooper()).idle();
	    // Two frames let the billing result posted on the main looper reach the game's coins and
	    // popup.
	    driver.frames(2);
	    assertEquals(totals[i], coins());
	    assertEquals(texts[i], driver.onRender(() -> game().popupText));
	    settle(600);
	    // Tapping outside closes the success popup so that the next pack's button can be reached.
	    driver.tap(driver.actorOn(() -> topUp.stage, "OutsideClickListener"));
	}
	driver.tap(driver.actorOn(() -> topUp.stage, "RetryClickListener"));
	driver.waitForScreen(MapScreen.class);
    }

    @Test
    public void backKeyHeldOnTheGooglePlayTopUpReturnsToTheMapOnce() {
	toGooglePlayTopUp();
	// The down event alone switches to the map; the up event sent two frames later must not go
	// back a second time.
	driver.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	driver.waitForScreen(MapScreen.class);
	driver.frames(2);
	driver.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	assertTrue(driver.screen() instanceof MapScreen);
    }

    @Test
    public void backKeyOnTheCardTopUpReturnsToTheMap() {
	NapTheScreen topUp = toTopUp(NapTheScreen.class);
	// Opened from the map, nextScreen is 0, so back leads to the map.
	assertEquals(0, (int) driver.onRender(() -> topUp.nextScreen));
	driver.back();
	driver.waitForScreen(MapScreen.class);
    }
}
