/*
 * Runs the game's top-level lifecycle: it loads stored progress and settings at start, refills a
 * regenerating count over time, and writes the state back through SettingsStore on save and pause.
 * create assigns gameFile and gameProperties before calling super.create, and initGame reads and
 * writes both of them and the counters it builds. Most state is static so that screens and
 * platform callbacks can reach it, with the static helpers going through instance. Text popups and
 * a loading indicator are placed on whichever screen is current. Network helpers connect on demand
 * and send small packets through NetworkClient.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.me.runner.card.CardDialog;
import com.me.runner.card.CardRequest;
import com.me.runner.card.SettingsStore;
import com.me.runner.codec.LevelCodec;
import com.me.runner.codec.PlayerInfo;
import com.me.runner.codec.RunnerConfig;
import com.me.runner.codec.SegmentCounts;
import com.me.runner.popup.AlertPopup;
import com.me.runner.popup.FrameData;
import com.me.runner.popup.ItemData;
import com.me.runner.popup.LevelItem;
import com.me.runner.popup.ScoreRecord;
import com.me.runner.popup.ScreenCallback;
import com.me.runner.popup.ShopHandler;
import com.me.runner.assets.AssetList;
import com.me.runner.play.NapTheScreen;
import com.me.runner.play.PlayScreen;
import com.me.runner.play.ScreenManager;
import com.me.runner.play.SplashScreen;
import com.me.runner.play.UpgradeScreen;

import app.game.ui.MapScreen;
import app.command.PacketSender;
import app.network.NetworkClient;

import io.netty.channel.Channel;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import tofu.fraction.SplitPair;
import tofu.files.GameFileHandle;
import tofu.lang.LanguageBundle;
import tofu.saga.model.PlayerRecord;
import tofu.saga.net.Address;

import vn.mtx.b.GameApp;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.managers.FileManager;
import vn.mtx.managers.OptionsManager;
import vn.mtx.screen.AppScreen;
import vn.mtx.settings.AppSettings;
import vn.mtx.settings.SettingsLoader;
import vn.mtx.utils.UtilsAssets;
import vn.mtx.utils.UtilsOrigin;

public final class GameController extends GameApp {

	public static Array<LevelItem> levelItems;

	public static Array<LevelItem> itemCache;

	/**
	 * Rows of levels decoded from stored property "2". A level's id is row times 20 plus index
	 * plus one, so row 1, index 4 gives 25; scoreRecords, PacketSender and MapScreen.enableLevel
	 * all use that id.
	 */
	public Array<Array<PlayerInfo>> levelGrid;

	public static Array<PlayerRecord> playerRecords;

	/**
	 * Closed in pause when set.
	 */
	public static Channel socketChannel;

	public static BitmapFont bigFont;
	public static BitmapFont smallFont;

	public static int smallFontSize;

	/**
	 * Built lazily by createLoadingIndicator and shared by drawLoadingOverlay, addLoadingToGroup
	 * and the friend-list helpers, so one pair of actors is moved between stages and groups.
	 */
	public static ImageActor loadingTextImage, loadingImage;

	/**
	 * The placeholder avatar image, loaded once per start and shared by every row and slot that
	 * shows it.
	 */
	public static Texture placeholderTexture;

	/**
	 * Set only by the one-argument constructor; the static helpers such as checkConnection and
	 * showFriendList dereference it, so that constructor must have run first.
	 */
	public static GameController instance = null;

	public static int stateNone = 0;

	public static int defaultLevel = 1;

	public static int selectedIndex = 0;
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = false;
	public static String langPrimary = "vi";
	public static String langFallback = "en";
	public static String langCode = langPrimary;
	public static int speedLevel = 1;
	/**
	 * Volatile because checkConnection, sendSessionInfo and sendFriendRequest spin on it while
	 * another thread changes it.
	 */
	public static volatile boolean clientRunning = false;
	/**
	 * Volatile for the same reason; checkConnection's wait loop ends when it turns true.
	 */
	public static volatile boolean forceQuit = false;
	public static String accessUser = "";
	public static String chargeInfo = "";
	/**
	 * Set when checkConnection finds no network; nothing in this class clears it.
	 */
	public static volatile boolean connectionError = false;
	public static boolean signedIn = false;

	public static boolean paused = false;

	public static boolean tutorialMode = false;

	/**
	 * Keyed by id, so registering an id twice replaces the earlier entry; loadImages rebuilds a
	 * texture for every entry.
	 */
	public static Hashtable<String, FrameData> registeredImages = new Hashtable<String, FrameData>();

	/**
	 * Numeric string keys "0" to "11" are written on first run; create reads "2", and initGame
	 * reads "1", "3" and "4".
	 */
	public static Properties gameProperties;

	public static FileHandle gameFile;

	/**
	 * The second line of data/cf.xm; the static event forwarders only pass events on when it
	 * equals "100".
	 */
	private static String gameCode = "";

	/**
	 * The fourth line of data/cf.xm, passed to CardDialog.
	 */
	public static String gameId = "";

	/**
	 * Set by initGame when the screen width is above 400; it picks the output or outputSD popup
	 * atlas and the indicator and font adjustments.
	 */
	public static boolean largeScreen = false;

	/**
	 * Lowercase hex HMAC result from buildAccessUrl, or null when hmacSha256 fails.
	 */
	public static String accessSignature = "";

	public static String chargeSignature = "";

	/**
	 * All four are created in initGame; counterB normalizes timeRemaining, which is passed to
	 * split and read back from total after every change.
	 */
	public static SplitPair counterA = null;
	public static SplitPair counterB = null;
	public static SplitPair counterC = null;
	public static SplitPair counterD = null;

	/**
	 * Decoded from property "3" in initGame and written back with saveGameState.
	 */
	public RunnerConfig settingsData;

	/**
	 * Decoded from property "1"; recordAnswer calls setSecondary on it when a row is completed.
	 */
	public SegmentCounts listData;

	/**
	 * One entry per grid row; recordAnswer fills its title, subtitle and iconPath in turn, and
	 * checked marks the row as done.
	 */
	public Array<ItemData> progressItems;

	/**
	 * Score changes recorded while no client runs; a stored value of "0" loads as an empty array.
	 */
	public static Array<ScoreRecord> scoreRecords;

	private static TextureAtlas mainAtlas;
	private static TextureAtlas secondAtlas;

	public static LanguageBundle languageBundle;
	public static ScreenCallback platform;
	public static ScreenManager screen;

	/**
	 * Stretched, touch-disabled image that showOverlay adds to and hideOverlay takes from the
	 * current screen's stage.
	 */
	public Image overlayImage;

	/**
	 * Stretched image from the white texture; drawLoadingOverlay adds it to the stage before the
	 * indicator.
	 */
	public Image blockerImage;

	public ShopHandler shopHandler;

	/**
	 * At most one popup at a time: both show methods drop the previous one before building a new
	 * one.
	 */
	public AlertPopup currentPopup;

	public CardDialog clientA;

	public CardRequest clientB;

	public int starsA = 0;
	public int starsB = 0;
	public int levelCount = 1;
	public int selectedChapter = 0;
	public int bonusB = 0;
	public int bonusC = 0;

	/**
	 * The regenerating count; update only refills it while it is below maxTime.
	 */
	public int timeRemaining = 0;
	public int coins = 0;

	/**
	 * Loaded in create (left at 0 if parsing fails) and written in save and pause.
	 */
	public int savedStars = 0;

	public int savedRank = 0;

	/**
	 * First-run grid: five '&'-separated rows, each of twenty '@'-separated entries whose fields
	 * are split by '_'.
	 */
	private String defaultProgress = "1_0_0_0_0@2_1_0_0_0@3_1_0_0_0@4_1_0_0_0@5_1_0_0_0@6_1_0_0_0@7_1_0_0_0@8_1_0_0_0@9_1_0_0_0@10_1_0_0_0@11_1_0_0_0@12_1_0_0_0@13_1_0_0_0@14_1_0_0_0@15_1_0_0_0@16_1_0_0_0@17_1_0_0_0@18_1_0_0_0@19_1_0_0_0@20_1_0_0_0&1_1_0_0_0@2_1_0_0_0@3_1_0_0_0@4_1_0_0_0@5_1_0_0_0@6_1_0_0_0@7_1_0_0_0@8_1_0_0_0@9_1_0_0_0@10_1_0_0_0@11_1_0_0_0@12_1_0_0_0@13_1_0_0_0@14_1_0_0_0@15_1_0_0_0@16_1_0_0_0@17_1_0_0_0@18_1_0_0_0@19_1_0_0_0@20_1_0_0_0&1_1_0_0_0@2_1_0_0_0@3_1_0_0_0@4_1_0_0_0@5_1_0_0_0@6_1_0_0_0@7_1_0_0_0@8_1_0_0_0@9_1_0_0_0@10_1_0_0_0@11_1_0_0_0@12_1_0_0_0@13_1_0_0_0@14_1_0_0_0@15_1_0_0_0@16_1_0_0_0@17_1_0_0_0@18_1_0_0_0@19_1_0_0_0@20_1_0_0_0&1_1_0_0_0@2_1_0_0_0@3_1_0_0_0@4_1_0_0_0@5_1_0_0_0@6_1_0_0_0@7_1_0_0_0@8_1_0_0_0@9_1_0_0_0@10_1_0_0_0@11_1_0_0_0@12_1_0_0_0@13_1_0_0_0@14_1_0_0_0@15_1_0_0_0@16_1_0_0_0@17_1_0_0_0@18_1_0_0_0@19_1_0_0_0@20_1_0_0_0&1_1_0_0_0@2_1_0_0_0@3_1_0_0_0@4_1_0_0_0@5_1_0_0_0@6_1_0_0_0@7_1_0_0_0@8_1_0_0_0@9_1_0_0_0@10_1_0_0_0@11_1_0_0_0@12_1_0_0_0@13_1_0_0_0@14_1_0_0_0@15_1_0_0_0@16_1_0_0_0@17_1_0_0_0@18_1_0_0_0@19_1_0_0_0@20_1_0_0_0";

	/**
	 * First-run value decoded with decodeHeader and stored with saveGameState.
	 */
	String defaultLevels = "0#0#0#0#0#0#0#0#0#0#0_0&0_0&1_0&1_15000&1_15000&1_15000&1_15000&1_15000&1_15000";

	/**
	 * First-run progress items: five '@'-separated entries, one per row of the grid.
	 */
	private String defaultItems = "1_null_null_null_false@2_null_null_null_false@3_null_null_null_false@4_null_null_null_false@5_null_null_null_false";

	/**
	 * The parts of the last popup text before and after its first '@'; clearPopup resets both and
	 * hidePopup resets only the subtitle.
	 */
	public String popupText = "";
	public String popupSubtitle = "";

	/**
	 * Refills stop once timeRemaining reaches this value.
	 */
	private int maxTime = 10;

	/**
	 * Stored through saveSetting4 and read back from property "4"; initGame moves it forward in
	 * whole ten-minute steps.
	 */
	private long startTime = System.currentTimeMillis();

	private long lastTick = System.currentTimeMillis();

	/**
	 * Seconds counted toward the next refill; update subtracts 600 at each refill so the remainder
	 * carries over.
	 */
	private long elapsedSeconds = 0L;

	String timeText = "";

	long secondsLeft = 0L;

	long minutesLeft = 0L;

	long remainingSeconds = 0L;

	/**
	 * Shared by wrapText and cleared by both popup-removal methods.
	 */
	private StringBuffer textBuffer = new StringBuffer();

	/**
	 * Leaves instance, platform and the static arrays untouched.
	 */
	public GameController() {
	}

	/**
	 * The platform callback and instance are static, so the latest instance built with this
	 * constructor replaces any earlier one for the static helpers.
	 */
	public GameController(final ScreenCallback platform_) {
		platform = platform_;
		instance = this;
		GameController.playerRecords = new Array<PlayerRecord>();
		GameController.levelItems = new Array<LevelItem>();
		GameController.itemCache = new Array<LevelItem>();
	}

	/**
	 * Stores a text into the next empty slot of row idx's progress item. Once all three slots are
	 * filled, the row is marked done, the next row is unlocked and the grid is saved.
	 */
	public final void recordAnswer(
			final int idx,
			final String text) {
		boolean b = true;
		// Cases 0 to 4 all make the same test on the row's twentieth level (index 19); any other
		// index leaves b false and nothing is recorded.
		switch (idx) {
		case 0:
			b = (!(levelGrid.get(idx).get(19).isMusicOn()));
			break;
		case 1:
			b = (!(levelGrid.get(idx).get(19).isMusicOn()));
			break;
		case 2:
			b = (!(levelGrid.get(idx).get(19).isMusicOn()));
			break;
		case 3:
			b = (!(levelGrid.get(idx).get(19).isMusicOn()));
			break;
		case 4:
			b = (!(levelGrid.get(idx).get(19).isMusicOn()));
			break;
		default:
			b = false;
			break;
		}
		if (b) {
			// b2 records whether a slot was filled; a text equal to one already stored, or a call
			// after all three slots are full, fills nothing and saves nothing.
			boolean b2 = false;
			if (progressItems.get(idx).title == null) {
				progressItems.get(idx).title = text;
				b2 = true;
			} else {
				// The subtitle must differ from the title, and iconPath must differ from both, so
				// duplicate texts are skipped.
				if (progressItems.get(idx).subtitle == null) {
					if (!progressItems.get(idx).title
							.equals(text)) {
						progressItems.get(idx)
								.subtitle = text;
						b2 = true;
					}
				} else if ((progressItems
						.get(idx).iconPath == null)
						&& (!progressItems
								.get(idx).subtitle
								.equals(text))
						&& (!progressItems
								.get(idx).title
								.equals(text))) {
					progressItems
							.get(idx).iconPath = text;
					b2 = true;
				}
			}
			if (b2) {
				// b is reused here and means that all three slots are now filled.
				if ((progressItems.get(idx).title != null)
						&& (progressItems.get(idx).subtitle != null)
						&& (progressItems.get(idx).iconPath != null)) {
					b = true;
				} else {
					b = false;
				}
				if (b) {
					progressItems.get(idx).checked = b;
					// The last row has no next row to unlock; with five rows, completing row 4
					// only marks it checked.
					if (idx + 1 < levelGrid.size) {
						listData.setSecondary(idx + 1, 0);
						levelGrid.get(idx + 1).get(0)
								.setMusicOn("0");
						// MapScreen is told the id of the next row's first level, for example (0 +
						// 1) * 20 + 1 = 21 after row 0.
						if (getScreen() instanceof MapScreen) {
							((MapScreen) (getScreen())).enableLevel((idx + 1) * 20 + 1);
						}
					}
					SettingsStore.saveSetting2(LevelCodec.encodeRows(levelGrid));
				}
				// Items are saved whenever a slot was filled, even when the row is not yet
				// complete.
				SettingsStore.saveSetting10(LevelCodec.encodeSpecs(progressItems));
			}

		}
	}

	/**
	 * Builds both indicator actors from the loadingf atlas, which must already be loaded in the
	 * asset manager; touch is disabled so they never take input.
	 */
	public final void createLoadingIndicator() {
		final TextureAtlas ta = (((TextureAtlas) (getAssets().getManager())
				.a("MyDataPacker/loadingf/loadingf.txt")));
		TextureRegion tr = ta
				.a("loadingImg");
		loadingImage = new ImageActor(tr.m(), tr.n(),
				true);
		loadingImage.a(Touchable.disabled);
		loadingImage.setRegion(tr, true);
		tr = ta.a("loadingText");
		loadingTextImage = new ImageActor(tr.m(), tr.n(),
				true);
		loadingTextImage
				.a(Touchable.disabled);
		loadingTextImage.setRegion(tr, true);
		// On small screens each of the four value pairs is divided by 1.5 once, here at creation.
		if (!largeScreen) {
			loadingTextImage.f(loadingTextImage.s() / 1.5f, loadingTextImage.t() / 1.5f);
			loadingTextImage.c(loadingTextImage.l() / 1.5f, loadingTextImage.m() / 1.5f);
			loadingImage.f(loadingImage.s() / 1.5f, loadingImage.t() / 1.5f);
			loadingImage.c(loadingImage.l() / 1.5f, loadingImage.m() / 1.5f);
		}
		UtilsOrigin.setOrigin(loadingImage,
				UtilsOrigin.Origin.CENTER);
		loadingImage.a(
				Actions.b(Actions
						.c(-360,
								3.0f)));
	}

	/**
	 * Puts the blocker, the indicator and its text on the stage, in that order, so the text is
	 * added last.
	 */
	public final void drawLoadingOverlay(final Stage stage) {
		// cx and cy are the values from stage.i() less half of j and k; both positions below start
		// from them plus half the stage size.
		float cx = stage.i().a.x
				- stage.i().j / 2f;
		float cy = stage.i().a.y
				- stage.i().k / 2f;
		if (loadingImage == null) {
			createLoadingIndicator();
		}
		// On small screens under PlayScreen the pairs are multiplied by 2 on each call, on top of
		// the 1.5 division made at creation.
		if (!largeScreen) {
			if (getScreen() instanceof PlayScreen) {
				loadingTextImage.f(loadingTextImage.s() * 2f, loadingTextImage.t() * 2f);
				loadingTextImage.c(loadingTextImage.l() * 2f, loadingTextImage.m() * 2f);
				loadingImage.f(loadingImage.s() * 2f, loadingImage.t() * 2f);
				loadingImage.c(loadingImage.l() * 2f, loadingImage.m() * 2f);
				UtilsOrigin.setOrigin(loadingImage,
						UtilsOrigin.Origin.CENTER);
			}
		}
		stage.a(blockerImage);
		loadingImage.a(cx
				+ stage.f() / 2f
				- loadingImage.l() / 2f,
				cy + stage.g() / 2f
						- loadingImage.m() / 2f);
		stage.a(loadingImage);
		// The text is centred like the indicator, then moved 10 scaled units to the right and down
		// by half the indicator's height.
		loadingTextImage.a(cx
				+ stage.f() / 2f
				- loadingTextImage.l() / 2f
				+ 10f * AppSettings.getScaleX(),
				cy + stage.g() / 2f
						- loadingTextImage.m() / 2f
						- loadingImage.m() / 2f);
		stage.a(loadingTextImage);
	}

	/**
	 * Same layout as drawLoadingOverlay, but positions are taken relative to the group's own
	 * centre (half of group.l() and group.m()) and no blocker is added.
	 */
	public final void addLoadingToGroup(
			final Group group) {
		if (loadingImage == null) {
			createLoadingIndicator();
		}
		// When loadingImage.b().b is zero, the same action as in createLoadingIndicator is
		// attached again.
		if (loadingImage.b().b == 0) {
			loadingImage
					.a(Actions.b(Actions
							.c(-360, 3.0f)));
		}
		if (!largeScreen) {
			if (getScreen() instanceof PlayScreen) {
				loadingTextImage.f(loadingTextImage.s() * 2f, loadingTextImage.t() * 2f);
				loadingTextImage.c(loadingTextImage.l() * 2f, loadingTextImage.m() * 2f);
				loadingImage.f(loadingImage.s() * 2f, loadingImage.t() * 2f);
				loadingImage.c(loadingImage.l() * 2f, loadingImage.m() * 2f);
				UtilsOrigin.setOrigin(loadingImage,
						UtilsOrigin.Origin.CENTER);
			}
		}
		loadingImage.a(
				group.l() / 2f
						- loadingImage.l() / 2f,
				group.m() / 2f
						- loadingImage.m() / 2f);
		group.c(loadingImage);
		loadingTextImage
				.a(group.l() / 2f
						- loadingTextImage.l() / 2f
						+ 10f * AppSettings.getScaleX(),
						group.m() / 2f
								- loadingTextImage.m() / 2f
								- loadingImage.m() / 2f);
		group.c(loadingTextImage);
	}

	/**
	 * Builds a full-screen popup on the current screen's stage, which must be an AppScreen.
	 */
	public final void showPopup(
			final TextureAtlas ta_,
			final String text,
			final boolean closeable,
			final ClickListener listener) {
		// clearPopup resets both text parts, so a text without '@' never keeps a subtitle from an
		// earlier popup.
		clearPopup();
		TextureAtlas sprites = ta_;
		// Without an atlas, the SD or HD Popup atlas is taken from the current screen's assets
		// depending on largeScreen.
		if (sprites == null) {
			if (!largeScreen) {
				sprites = (TextureAtlas) ((AppScreen) (getScreen()))
						.getAssets()
						.a("MyDataPacker/outputSD/Popup.txt");
			} else {
				sprites = (TextureAtlas) ((AppScreen) (getScreen()))
						.getAssets()
						.a("MyDataPacker/output/Popup.txt");
			}
		}
		currentPopup = new AlertPopup(
				AppSettings.screenWidth,
				AppSettings.screenHeight,
				sprites, bigFont,
				smallFont,
				this, closeable);
		UtilsOrigin.setOrigin(currentPopup,
				UtilsOrigin.Origin.CENTER);
		// Text after an '@' is shown as the popup's second part
		if (text.contains("@")) {
			// Only the first two tokens are used; for "A@B@C", A becomes the message lines, B the
			// subtitle, and C is dropped.
			final Vector<Object> tokens = LevelCodec.split(text, '@');
			for (int i = 0; i < tokens
					.size(); i++) {
				if (i == 0) {
					popupText = (String) (tokens.elementAt(i));
				} else if (i == 1) {
					popupSubtitle = ((String) (tokens.elementAt(i)));
				}
			}
		} else {
			popupText = text;
		}
		// The first part is wrapped at 430 scaled units with bigFont, and each resulting line is
		// added separately.
		final Array<String> lines = wrapText(
				popupText, 430f
						* AppSettings.getScaleX(),
				bigFont);
		for (int j = 0; j < lines.size; j++) {
			currentPopup.addMessageLine(
					lines.get(j));
		}
		if (!popupSubtitle.equals("")) {
			currentPopup.setMessage(popupSubtitle);
		}
		if (listener != null) {
			currentPopup.setAgreeListener(listener);
		}
		currentPopup.g(0f);
		currentPopup.b(
				currentPopup.v().p,
				currentPopup.v().q,
				currentPopup.v().r, 0f);
		currentPopup.a(
				Actions.b(Actions
						.c(1f, 1f,
								0.5f,
								Interpolation.I),
								Actions.b(0.5f)));
		// The overlay is added before the popup so the popup is drawn above it.
		showOverlay();
		((AppScreen) (getScreen())).getStage().a(
				currentPopup);
	}

	/**
	 * Variant that adds the popup to a given stage; outside MapScreen it uses a fixed 800 by 480
	 * size and divides the action's first two values by the screen scale.
	 */
	public final void showPopupOnStage(
			final Stage stage,
			final TextureAtlas ta_,
			final String text,
			final boolean closeable,
			final ClickListener listener) {
		// hidePopup resets only the subtitle; popupText is set again below in both branches.
		hidePopup(stage);
		TextureAtlas sprites = ta_;
		if (sprites == null) {
			if (!largeScreen) {
				sprites = (TextureAtlas) ((AppScreen) (getScreen()))
						.getAssets()
						.a("MyDataPacker/outputSD/Popup.txt");
			} else {
				sprites = (TextureAtlas) ((AppScreen) (getScreen()))
						.getAssets()
						.a("MyDataPacker/output/Popup.txt");
			}
		}
		if (getScreen() instanceof MapScreen) {
			currentPopup = new AlertPopup(
					AppSettings.screenWidth,
					AppSettings.screenHeight,
					sprites, bigFont,
					smallFont,
					this, closeable);
		} else {
			currentPopup = new AlertPopup(
					800f,
					480f, sprites,
					bigFont, smallFont,
					this, closeable);
		}
		UtilsOrigin.setOrigin(currentPopup,
				UtilsOrigin.Origin.CENTER);
		if (text.contains("@")) {
			final Vector<Object> tokens = LevelCodec.split(text, '@');
			for (int i = 0; i < tokens
					.size(); i++) {
				if (i == 0) {
					popupText = (String) (tokens.elementAt(i));
				} else if (i == 1) {
					popupSubtitle = ((String) (tokens.elementAt(i)));
				}
			}
		} else {
			popupText = text;
		}
		final Array<String> lines = wrapText(
				popupText, 430f
						* AppSettings.getScaleX(),
				bigFont);
		for (int j = 0; j < lines.size; j++) {
			currentPopup.addMessageLine(
					lines.get(j));
		}
		if (!popupSubtitle.equals("")) {
			currentPopup.setMessage(popupSubtitle);
		}
		if (listener != null) {
			currentPopup.setAgreeListener(listener);
		}
		currentPopup.g(0f);
		currentPopup.b(
				currentPopup.v().p,
				currentPopup.v().q,
				currentPopup.v().r, 0f);
		if (getScreen() instanceof MapScreen) {
			currentPopup.a(
					Actions.b(Actions
							.c(1f, 1f,
									0.5f,
									Interpolation.I),
									Actions.b(0.5f)));
		} else {
			currentPopup.a(
					Actions.b(Actions
							.c(1f / AppSettings.getScaleX(),
									1f / AppSettings.getScaleY(),
									0.5f,
									Interpolation.I),
									Actions.b(0.5f)));
		}
		// showOverlay uses the current screen's stage, which need not be the stage passed in.
		showOverlay();
		stage.a(currentPopup);
		currentPopup.closeButton.d();
		// The close button gets an OutsideClickListener holding this controller and the stage,
		// after closeButton.d() is called.
		currentPopup.closeButton.a(new OutsideClickListener(this, stage));
		currentPopup.a(stage.i().a.x
				- stage.i().j
				/ 2,
				stage.i().a.y
						- stage.i().k / 2);
		// On MapScreen the position set just above is replaced by one that centres the popup in
		// the screen size.
		if (getScreen() instanceof MapScreen) {
			currentPopup.a(
					AppSettings.screenWidth
							/ 2
							- currentPopup
									.l() / 2,
							AppSettings.screenHeight
									/ 2
									- currentPopup
											.m() / 2);
		}
	}

	/**
	 * Removes the popup from the given stage; the overlay is hidden only when a popup existed,
	 * whereas clearPopup always hides it.
	 */
	public final void hidePopup(final Stage stage) {
		popupSubtitle = "";
		if (currentPopup != null) {
			textBuffer.delete(0,
					textBuffer.length());
			currentPopup.release();
			stage.b().c(
					currentPopup, false);
			currentPopup = null;
			hideOverlay();
		}
	}

	/**
	 * Works on the current screen's stage, so it should only be called while that screen is an
	 * AppScreen.
	 */
	public final void clearPopup() {
		popupSubtitle = "";
		popupText = "";
		textBuffer.delete(0,
				textBuffer.length());
		if (currentPopup != null) {
			currentPopup.release();
			((AppScreen) (getScreen()))
					.getStage().b()
					.c(currentPopup,
							false);
			currentPopup = null;
		}
		hideOverlay();
	}

	/**
	 * gameFile and gameProperties are assigned before super.create, because initGame reads and
	 * stores both.
	 */
	@Override
	public final void create() {
		generateTransId();
		gameFile = new GameFileHandle(
				Gdx.files.d("txtgame.txt"),
				FileManager.deviceInfo);
		gameProperties = new Properties();
		super.create();
		if (levelGrid == null) {
			levelGrid = new Array<Array<PlayerInfo>>();
		}
		// The grid is decoded from property "2" after super.create has run, replacing the array
		// created just above.
		levelGrid = LevelCodec.decodeRows(gameProperties.getProperty("2"));
		// If either stored value fails to parse, the exception is dropped and the value stays as
		// it was (0 by default).
		try {
			savedStars = Integer
					.parseInt(SettingsStore.loadSetting8());
			savedRank = Integer
					.parseInt(SettingsStore.loadSetting9());
		} catch (final Exception ignored) {
		}
		if (languageBundle == null) {
			GameController.loadLanguage();
		}

		// The splash screen is set before the fonts and images below are loaded.
		setScreen(new SplashScreen(this,
				"loading"));
		GameController.bigFont = UtilsAssets
				.loadFont(
						"data/UTMs721",
						UtilsAssets.Filter.Linear_Linear);
		bigFont.b(AppSettings.getScale());
		// Both fonts load the same file; the small one gets 0.8 of the scale.
		GameController.smallFont = UtilsAssets
				.loadFont(
						"data/UTMs721",
						UtilsAssets.Filter.Linear_Linear);
		smallFont.b(AppSettings.getScale() * 0.8f);
		smallFont.a(Color.l);
		if (!largeScreen) {
			bigFont.c(0.1f);
			smallFont.c(0.1f);
		}
		// The texture kept in placeholderTexture also backs overlayImage.
		placeholderTexture = new Texture("data/imgPhu.png");
		final TextureRegion tr = new TextureRegion(
				placeholderTexture);
		final TextureRegionDrawable trd = new TextureRegionDrawable(
				tr);
		overlayImage = new Image(trd,
				Scaling.stretch);
		overlayImage.R();
		overlayImage.a(Touchable.disabled);
		final TextureRegion tr_ = new TextureRegion(
				new Texture("data/null-white.png"));
		final TextureRegionDrawable trd_ = new TextureRegionDrawable(
				tr_);
		blockerImage = new Image(trd_,
				Scaling.stretch);
		blockerImage.R();
		blockerImage.a(Touchable.disabled);
		shopHandler = new ShopHandler(this);
		// Called with the current user fields, empty by default, which reads data/cf.xm and builds
		// both card clients.
		setUserInfo(userName, userId, userToken);
	}

	/**
	 * Nothing is added on PlayScreen; MapScreen uses its own stage field, and any other screen is
	 * taken as an AppScreen.
	 */
	public final void showOverlay() {
		if (!(getScreen() instanceof PlayScreen)) {
			if (getScreen() instanceof MapScreen) {
				((MapScreen) (getScreen())).stage
						.a(overlayImage);
			} else {
				((AppScreen) (getScreen()))
						.getStage()
						.a(overlayImage);
			}
		}
	}

	public final void hideOverlay() {
		if (!(getScreen() instanceof PlayScreen)) {
			if (getScreen() instanceof MapScreen) {
				((MapScreen) (getScreen())).stage
						.j().d(
								overlayImage);
			} else {
				((AppScreen) (getScreen()))
						.getStage()
						.j()
						.d(overlayImage);
			}
		}
	}

	/**
	 * The label is set before counterB normalizes the value, so it shows the raw sum.
	 */
	public final void addTime(int stars) {
		timeRemaining += stars;
		if (getScreen() instanceof UpgradeScreen) {
			((UpgradeScreen) (getScreen())).lifeButton
					.setText(Integer.toString(timeRemaining));
		} else if (getScreen() instanceof MapScreen) {
			((MapScreen) (getScreen())).lifeLabel
					.setText(Integer.toString(timeRemaining));
		}
		counterB.split(timeRemaining);
		timeRemaining = counterB.total();
	}

	/**
	 * Runs the refill timer while below maxTime, then renders through the ScreenManager's current
	 * screen when there is one, or through the superclass otherwise.
	 */
	@Override
	public final void update() {
		if (timeRemaining < maxTime) {
			// At most one second is counted per call, even when more time has passed since
			// lastTick.
			if (System.currentTimeMillis() - lastTick >= 1000) {
				elapsedSeconds += 1;
				lastTick = System
						.currentTimeMillis();
			}
			// Every ten minutes the count is refilled
			if (elapsedSeconds >= 600) {
				startTime = System.currentTimeMillis();
				// With maxTime 10, a count of 8 gains 2 and a count of 9 gains 1, so a refill
				// never goes past 10.
				if (timeRemaining < maxTime - 1) {
					addTime(2);
				} else if (timeRemaining < maxTime) {
					addTime(1);
				}
				elapsedSeconds -= 600;
			}
			// At zero or below, MapScreen shows the wait until the next refill: 75 elapsed seconds
			// leave 525, shown as 08:45.
			if (timeRemaining <= 0) {
				remainingSeconds = 600 - elapsedSeconds;
				secondsLeft = remainingSeconds % 60;
				minutesLeft = remainingSeconds / 60;
				timeText = "";
				if (minutesLeft < 10) {
					timeText = timeText + "0" + minutesLeft;
				} else {
					timeText = timeText + minutesLeft;
				}
				if (secondsLeft < 10) {
					timeText = timeText + ":0" + secondsLeft;
				} else {
					timeText = timeText + ":" + secondsLeft;
				}
				if (getScreen() instanceof MapScreen) {
					((MapScreen) (getScreen()))
							.lifeLabel
							.setText(timeText);
				}
			}
		}
		if ((GameController.screen != null)
				&& (GameController.screen
						.getCurrentScreen() != null)) {
			// Gdx.graphics.g() is passed to the current screen's a method.
			GameController.screen
					.getCurrentScreen().a(
							Gdx.graphics.g());
		} else {
			super.update();
		}
	}

	public static void setMainAtlas(
			final TextureAtlas mainAtlas_) {
		mainAtlas = mainAtlas_;
	}

	public static void setSecondAtlas(
			final TextureAtlas secondAtlas_) {
		secondAtlas = secondAtlas_;
	}

	public static TextureAtlas getSecondAtlas() {
		return secondAtlas;
	}

	public static TextureAtlas getMainAtlas() {
		return mainAtlas;
	}

	public static ScreenManager getCurrentScreen() {
		return screen;
	}

	/**
	 * Creates the counters, loads settings, seeds storage on first run, decodes the stored
	 * progress, and then adds the refills gained while the game was closed.
	 */
	@Override
	public final void initGame() {
		GameController.counterA = new SplitPair();
		GameController.counterB = new SplitPair();
		GameController.counterC = new SplitPair();
		GameController.counterD = new SplitPair();
		AppSettings.setScreenSize(Gdx.graphics.e(),
				Gdx.graphics.f(), Gdx.graphics.e(),
				Gdx.graphics.f());
		SettingsLoader.load();
		final boolean b = SettingsStore.loadProperties();
		// A failed properties load marks the options uninitialized, so the first-run defaults
		// below are written again.
		if (!b) {
			OptionsManager.setInitialized(false);
		}
		if (!OptionsManager.isInitialized()) {
			FileManager.createFile("txtgame.txt");
			gameProperties.setProperty("0", "0");
			gameProperties.setProperty("1", "0");
			gameProperties.setProperty("2", "0");
			gameProperties.setProperty("3", "0");
			// Property "4" holds the start time in milliseconds, read back below to work out time
			// spent away.
			gameProperties.setProperty("4",
					System.currentTimeMillis()
							+ "");
			gameProperties.setProperty("5", "10");
			gameProperties.setProperty("6", "0");
			gameProperties.setProperty("7",
					"3");
			gameProperties.setProperty("8", "0");
			gameProperties.setProperty("9", "0");
			gameProperties.setProperty("10",
					"0");
			gameProperties.setProperty("11",
					"0");
			// An IOException here is only printed; the defaults below are still saved through
			// SettingsStore.
			try {
				final OutputStream os = gameFile
						.a(false);
				gameProperties.store(os, null);
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			SettingsStore.saveSetting2(defaultProgress);
			SettingsStore.saveGameState(LevelCodec.decodeHeader(defaultLevels));
			listData = new SegmentCounts();
			SettingsStore.saveSetting1(LevelCodec.encodeTable(listData));
			SettingsStore.saveSetting10(defaultItems);
			OptionsManager.setSoundEnabled(true);
			OptionsManager.setMusicEnabled(true);
			OptionsManager.flush();
			OptionsManager.setInitialized(true);
		}

		if (AppSettings.screenWidth > 400) {
			largeScreen = true;
		} else {
			largeScreen = false;
		}

		listData = LevelCodec.decodeTable(gameProperties.getProperty("1"));
		settingsData = LevelCodec.decodeHeader(gameProperties.getProperty("3"));
		// Integer.parseInt throws a NumberFormatException on a non-numeric stored value, and
		// nothing here catches it.
		coins = Integer
				.parseInt(SettingsStore.loadSetting6());
		progressItems = LevelCodec.decodeSpecs(SettingsStore.loadSetting10());
		if ("0".equals(SettingsStore.loadSetting11())) {
			scoreRecords = new Array<ScoreRecord>();
		} else {
			scoreRecords = LevelCodec.decodeRefs(SettingsStore.loadSetting11());
		}

		final long curTime = System.currentTimeMillis();
		startTime = Long.parseLong(gameProperties.getProperty("4"));
		final long diff = curTime - startTime;
		timeRemaining = SettingsStore.loadScore();
		// Two are regained for every ten minutes since the stored time
		final long regained = diff / 600000 * 2 + timeRemaining;
		// Above maxTime, a lower count is raised to maxTime and a higher one is kept;
		// elapsedSeconds is then left unchanged.
		if (regained > maxTime) {
			if (timeRemaining < maxTime) {
				timeRemaining = maxTime;
			}
		} else {
			final long secsDiff = (diff % 600000) / 1000;
			elapsedSeconds = secsDiff;
			timeRemaining = (int) regained;
		}
		// Only whole ten-minute blocks are added, so the part of a block already spent stays
		// counted in elapsedSeconds.
		startTime += 600000 * (diff / 600000);
		counterB.split(timeRemaining);
		timeRemaining = counterB.total();
	}

	@Override
	public final void showMenu() {
		final AssetList list = new AssetList();
		list.prepare();
		setScreen(list);
	}

	/**
	 * The coins parameter hides the field of the same name; only the level's stored strings
	 * change, never this.coins.
	 */
	public final void updateScore(final int lvlIndex,
			final int levelIndex,
			final int stars,
			final int score,
			final int coins) {
		final PlayerInfo li = levelGrid.get(lvlIndex)
				.get(levelIndex);
		// A result is taken when it has more coins than the stored level value, or the same coins
		// and fewer stars; stored 2 and 30 is replaced by 2 and 25 but not by 2 and 35.
		if ((coins > Integer
				.parseInt(li.getLevel())) ||
				((coins == Integer
						.parseInt(li.getLevel())) && (stars < Integer
								.parseInt(li.getAvatar())))) {
			// Without a running client the change is kept in scoreRecords, updating the record
			// with the same id or appending one; with a client it is sent at once.
			if (!clientRunning) {
				boolean found = false;
				for (int f = 0; f < scoreRecords.size; f++) {
					if (scoreRecords
							.get(f).id == lvlIndex * 20 + levelIndex + 1) {
						scoreRecords
								.get(f).level = coins;
						scoreRecords
								.get(f).avatar = stars;
						found = true;
						break;
					}
				}
				if (!found) {
					scoreRecords
							.add(new ScoreRecord(
									coins,
									stars,
									lvlIndex * 20 + levelIndex + 1));
				}
			} else {
				PacketSender.sendTriple(lvlIndex * 20
						+ levelIndex + 1,
						coins,
						stars);
			}
			li.setScore(Integer
					.toString(score));
			li.setAvatar(Integer
					.toString(stars));
			li.setLevel(Integer
					.toString(coins));
			// A result with coins unlocks the next level in the same row.
			if (coins > 0) {
				if (levelIndex < levelGrid
						.get(lvlIndex).size - 1) {
					levelGrid.get(lvlIndex).get(levelIndex + 1)
							.setMusicOn("0");
				}
				// The row's progress item is marked checked when the row is not the last one and
				// its last level is not flagged by isMusicOn and has a stored level value above 0.
				if (lvlIndex < levelGrid.size - 1) {
					if (!levelGrid
							.get(lvlIndex)
							.get(levelGrid
									.get(lvlIndex).size - 1)
									.isMusicOn()) {
						if (Integer
								.parseInt(levelGrid
										.get(lvlIndex)
										.get(levelGrid
												.get(lvlIndex)
												.size - 1)
												.getLevel()) > 0) {
							progressItems
									.get(lvlIndex).checked = true;
						}
					}
				}
			}
			SettingsStore.saveSetting2(LevelCodec.encodeRows(levelGrid));
		}
	}

	/**
	 * Counts the lines broken off in the current wrapText call; reset at its end.
	 */
	private int lineCount = 0;

	String userName = "";

	String userId = "";

	String userToken = "";

	private String userInfo = "";
	private String deviceInfo = "";

	private String configA = "";

	private String configB = "";

	private String configC = "";

	private String clientInfo = "";

	/**
	 * Splits text into lines whose measure from w.a(chunk).a stays below maxWidth, breaking at
	 * spaces where it can; a text that is empty after trimming gives an empty array.
	 */
	public final Array<String> wrapText(
			String text,
			final float maxWidth,
			final BitmapFont w) {
		final Array<String> lines = new Array<String>();
		text = text.trim();
		int pos = 0;
		String lineText = "";
		for (int c = 0; c < text.length(); c++) {
			// The chunk runs from the start of the current line through character c, so it grows
			// by one character on each pass.
			final String chunk = text.substring(pos,
					c + 1);
			if ((w.a(chunk).a >= maxWidth)
					&& (c != (text.length() - 1))) {
				// When the character that reaches the limit is a space, the line ends before it
				// and the next line starts after it.
				if (text.charAt(c) == ' ') {
					lineText = text
							.substring(pos, c);
					pos = c + 1;
				} else {
					// Break at the last space of the chunk, or cut the chunk as a whole
					for (int i = chunk
							.length() - 2; i > 0; i--) {
						if (chunk
								.charAt(i) == ' ') {
							lineText = text
									.substring(pos, pos + i);
							pos += i;
							break;
						} else {
							if (i == 1) {
								lineText = text
										.substring(
												pos,
												pos
														+ chunk
																.length());
								pos += chunk
										.length();
								break;
							}
						}
					}
				}
				textBuffer.delete(0,
						textBuffer.length());
				// After 98 broken lines, the next line is added and the loop stops, so at most 99
				// lines are returned and any remaining text is dropped.
				if (lineCount == 98) {
					final String text1 = lineText
							.substring(0, lineText
									.length());
					textBuffer.append(text1
							.trim());
					lines.add(textBuffer.toString());
					break;
				}
				textBuffer
						.append(lineText.trim());
				lines.add(textBuffer.toString());
				lineText = "";
				lineCount++;
			} else if (c >= (text.length() - 1)) {
				// The last character always flushes whatever remains from pos, so the final line
				// can be shorter than the width.
				lineText = text.substring(pos,
						text.length());
				textBuffer.delete(0,
						textBuffer.length());
				textBuffer.append(lineText
						.trim());
				lines.add(textBuffer.toString());
				lineText = "";
			}
		}
		lineCount = 0;
		return lines;
	}

	/**
	 * Offsets of -1 make loadImages cut the region from (0, 0) with the given width and height.
	 */
	public static void registerImage(final int width,
			final int height,
			final String id,
			final Pixmap pixmap,
			final TextureRegion data) {
		final FrameData fd = new FrameData();
		fd.pixmap = pixmap;
		fd.offsetY = -1;
		fd.offsetX = -1;
		fd.height = height;
		fd.width = width;
		fd.region = data;
		registeredImages.put(id, fd);
		Gdx.app.log("dai day", " id la : " + id);
	}

	@Override
	public final void save() {
		SettingsStore.saveScore(Integer
				.toString(timeRemaining));
		SettingsStore.saveSetting4(Long
				.toString(startTime));
		SettingsStore.saveGameState(settingsData);
		SettingsStore.saveSetting2(LevelCodec.encodeRows(levelGrid));
		SettingsStore.saveSetting1(LevelCodec.encodeTable(listData));
		SettingsStore.saveSetting6(Integer.toString(coins));
		SettingsStore.saveSetting8(Integer
				.toString(savedStars));
		SettingsStore.saveSetting9(Integer
				.toString(savedRank));
		SettingsStore.saveSetting10(LevelCodec
				.encodeSpecs(progressItems));
		SettingsStore.saveSetting11(LevelCodec.encodeRefs(scoreRecords));
		super.save();
	}

	@Override
	public final void pause() {
		// The socket is closed before anything is persisted.
		if (socketChannel != null) {
			socketChannel.close();
		}
		SettingsStore.saveScore(Integer
				.toString(timeRemaining));
		SettingsStore.saveSetting4(Long
				.toString(startTime));
		SettingsStore.saveGameState(settingsData);
		SettingsStore.saveSetting2(LevelCodec.encodeRows(levelGrid));
		SettingsStore.saveSetting1(LevelCodec.encodeTable(listData));
		SettingsStore.saveSetting6(Integer.toString(coins));
		SettingsStore.saveSetting8(Integer
				.toString(savedStars));
		SettingsStore.saveSetting9(Integer
				.toString(savedRank));
		SettingsStore.saveSetting10(LevelCodec
				.encodeSpecs(progressItems));
		SettingsStore.saveSetting11(LevelCodec.encodeRefs(scoreRecords));

		super.pause();
	}

	/**
	 * Joins name, id and token with '@' and turns spaces into dots, so "a b", "7" and "t" become
	 * "a.b@7@t".
	 */
	public final void setUserInfo(
			final String userName,
			final String userId,
			final String userToken) {
		this.userName = userName;
		this.userId = userId;
		this.userToken = userToken;
		this.userInfo = userName + "@"
				+ userId + "@" + userToken;
		this.userInfo = this.userInfo.replace(
				' ', '.');

		// Must run before clientInfo is built, because it sets gameCode and configB.
		loadConfig();

		this.deviceInfo = FileManager.deviceInfo;
		this.clientInfo = this.deviceInfo
				+ " " + gameCode;
		this.clientA = new CardDialog(gameId,
				GameController.platform,
				this.clientInfo,
				this.userInfo, configB,
				this);
		this.clientB = new CardRequest(
				this.userInfo,
				gameCode, this.configB,
				this.deviceInfo, this);
	}

	private void loadConfig() {
		final FileHandle fileHandle = Gdx.files
				.b("data/cf.xm");
		final Vector<Object> keyValues = LevelCodec.split(fileHandle.l(), '\n');
		for (int i = 0; i < keyValues
				.size(); i++) {
			final String keyvalue = (String) (keyValues.elementAt(i));
			// A line without '=' gives indexOf -1, so the whole line becomes the value.
			final String value = keyvalue
					.substring(keyvalue.indexOf('=') + 1);
			switch (i) {
			case 0:
				configA = value;
				break;
			case 1:
				gameCode = value;
				break;
			case 2:
				configB = value;
				break;
			case 3:
				gameId = value;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * All six forwarders pass the event to the platform only when gameCode is "100".
	 */
	public static void onStartEvent() {
		if (gameCode.equals("100")) {
			GameController.platform.onStartEvent();
		}
	}

	public static void onEndEvent() {
		if (gameCode.equals("100")) {
			GameController.platform.onEndEvent();
		}
	}

	public static void onPauseEvent() {
		if (gameCode.equals("100")) {
			GameController.platform.onPauseEvent();
		}
	}

	public static void onResumeEvent() {
		if (gameCode.equals("100")) {
			GameController.platform.onResumeEvent();
		}
	}

	public static void onLevelEvent() {
		if (gameCode.equals("100")) {
			GameController.platform.onLevelEvent();
		}
	}

	public static void onScoreEvent() {
		if (gameCode.equals("100")) {
			GameController.platform.onScoreEvent();
		}
	}

	public int inputTarget = -1;

	/**
	 * Routes returned input to the PIN field (target 0) or the serial field (target 1) of
	 * NapTheScreen on small screens; the target is then reset to -1, so a later callback without
	 * setInputTarget writes nowhere.
	 */
	public final void onInputText(final String _text) {
		if (!largeScreen) {
			if (getScreen() instanceof NapTheScreen) {
				switch (inputTarget) {
				case 0:
					((NapTheScreen) (getScreen()))
							.mainStage.infoPanel.pinField
									.a(_text);
					break;
				case 1:
					((NapTheScreen) (getScreen()))
							.mainStage.infoPanel.serialField
									.a(_text);
					break;
				}
			}
		}
		hideOverlay();
		inputTarget = -1;
	}

	public final void setInputTarget(
			int target,
			final String text) {
		inputTarget = target;
		// Targets 0 and 1 both open the platform text input; any other value is stored without
		// opening it.
		switch (inputTarget) {
		case 0:
			GameController.platform.showTextInput(text);
			break;
		case 1:
			GameController.platform.showTextInput(text);
			break;
		}
	}

	public static void loadLanguage() {
		languageBundle = new LanguageBundle(
				"lang", new Locale(
						langCode));
	}

	/**
	 * Fills the MapScreen shop popup with friends, or with the no-friends message when ids is
	 * empty; names and ids are read by the same index, so they must be the same length.
	 */
	public static void showFriendList(
			final String[] names,
			final String[] ids) {
		if (instance.getScreen() instanceof MapScreen) {
			final MapScreen ms = (MapScreen) (instance.getScreen());
			if (ms.shopPopup != null) {
				if (ids.length > 0) {
					for (int i = 0; i < names.length; i++) {
						ms.shopPopup.addFriend(
								names[i], ids[i]);
					}
				} else {
					ms.shopPopup
							.addMessageLine(languageBundle
									.get("popupSendGift.textNoFriends"));
				}
				ms.shopPopup.resetState();
				// Both shared loading actors are passed to the popup's d, then Touchable.enabled
				// is set through stage.j().
				ms.shopPopup
						.d(loadingImage);
				ms.shopPopup
						.d(loadingTextImage);
				ms.stage.j()
						.a(Touchable.enabled);
			}
		}
	}

	/**
	 * Same flow for the gift popup, which adds friend cards and then loads their pictures.
	 */
	public static void showFriendListAlt(
			final String[] names,
			final String[] ids) {
		if (instance.getScreen() instanceof MapScreen) {
			final MapScreen ms = (MapScreen) (instance.getScreen());
			if (ms.giftPopup != null) {
				if (ids.length > 0) {
					for (int i = 0; i < names.length; i++) {
						ms.giftPopup.addFriendCard(
								names[i], ids[i]);
					}
				} else {
					ms.giftPopup
							.addMessageLine(languageBundle
									.get("popupSendGift.textNoFriends"));
				}
				ms.giftPopup.loadPictures();
				ms.giftPopup
						.d(loadingImage);
				ms.giftPopup
						.d(loadingTextImage);
				ms.stage.j()
						.a(Touchable.enabled);
			}
		}
	}

	/**
	 * Returns true when there is a network and the user is not signed in, or when the server's
	 * greeting arrived; a missing network shows the connection-error popup and returns false.
	 */
	public static boolean checkConnection() {
		boolean _bool = false;
		try {
			if (GameController.platform.isNetworkAvailable()) {
				if (signedIn) {
					// Started on the calling thread: a render-thread caller could not run a posted
					// starter while it waits here.
					synchronized (BackgroundStarter.class) {
						new BackgroundStarter().run();
					}
					// Waits for the server's greeting (forceQuit); a failed connect ends the client
					// without it, and then nothing is sent.
					while (!forceQuit && clientRunning) {
					}
				}
				// A signed-out user gets true without any client being started.
				_bool = !signedIn || forceQuit;
			} else {
				connectionError = true;
				if (instance
						.getScreen() instanceof MapScreen) {
					instance.showPopupOnStage(
							((MapScreen) (instance
									.getScreen())).stage,
									null,
									"Không thể kết nối. Bạn hãy kiểm tra lại kết nối internet, hoặc cài đặt kết nối mạng.",
									false,
									null);
				} else {
					instance.showPopup(
							null,
							"Không thể kết nối. Bạn hãy kiểm tra lại kết nối internet, hoặc cài đặt kết nối mạng.",
							false,
							null);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
			_bool = false;
		}
		return _bool;
	}

	public static void sendSessionInfo() {
		// The values are taken before connecting, so later changes to these fields do not affect
		// this packet.
		final String ci = chargeInfo;
		final String au = accessUser;
		if (checkConnection()) {
			// Busy-waits until the flag is set by another thread
			while (!clientRunning) {
			}
			try {
				final ByteArrayOutputStream bos = new ByteArrayOutputStream();
				final DataOutputStream out = new DataOutputStream(
						bos);
				// writeUTF writes a two-byte length and then modified UTF-8, and it throws when a
				// string needs more than 65535 bytes.
				out.writeUTF(au);
				out.writeUTF(ci);
				final NetworkClient client = NetworkClient
						.getInstance();
				// Command 30 carries the user and charge strings with no address.
				client.send(30,
						bos.toByteArray(), null,
						null);
			} catch (final Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public static void sendFriendRequest(
			final String[] ids) {
		if (checkConnection()) {
			while (!clientRunning) {
			}
			try {
				final ByteArrayOutputStream bos = new ByteArrayOutputStream();
				final DataOutputStream out = new DataOutputStream(
						bos);
				// The packet holds the id count as an int and then each id, sent as command 60
				// addressed with accessUser as the name.
				out.writeInt(ids.length);
				for (int i = 0; i < ids.length; i++) {
					out.writeUTF(ids[i]);
				}
				final Address addr = new Address();
				addr.name = accessUser;
				final NetworkClient client = NetworkClient
						.getInstance();
				client.send(60,
						bos.toByteArray(),
						addr, null);
			} catch (final Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public static void notifyLevel(final int _index) {
		GameController.platform.notifyLevel(_index);
	}

	/**
	 * Rebuilds a texture for every registered pixmap, so each pixmap must still be held in its
	 * entry.
	 */
	@Override
	public final void loadImages() {
		super.loadImages();
		// Textures are rebuilt from the kept pixmaps
		final Iterator<Entry<String, FrameData>> iter = GameController.registeredImages
				.entrySet()
				.iterator();
		while (iter.hasNext()) {
			final Map.Entry<String, FrameData> e = iter
					.next();
			final FrameData ui = (FrameData) (e
					.getValue());
			final Texture texture = new Texture(
					ui.pixmap);
			// registerImage sets both offsets to -1, so its entries take the first branch;
			// otherwise the two offsets go to the two-int TextureRegion constructor.
			ui.region = ((ui.offsetX == -1)
					|| (ui.offsetY == -1)
							? new TextureRegion(
									texture,
									0,
									0,
									ui.width,
									ui.height)
							: new TextureRegion(
									texture,
									ui.offsetX,
									ui.offsetY));
		}
	}

	/**
	 * Signs the message's ASCII bytes with the key's UTF-8 bytes and returns lowercase hex, two
	 * characters per byte (0x0A gives "0a", so HmacSHA256 gives 64 characters), or null on any of
	 * the three caught exceptions.
	 */
	private static String hmacSha256(
			final String message,
			final String key,
			final String algorithm) {
		String result = null;
		try {
			final SecretKeySpec signingKey = new SecretKeySpec(
					key.getBytes("UTF-8"),
					algorithm);
			final Mac mac = Mac.getInstance(algorithm);
			mac.init(signingKey);
			final byte[] rawHmac = mac.doFinal(message
					.getBytes("ASCII"));
			final StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < rawHmac.length; i++) {
				final String hex = Integer
						.toHexString(rawHmac[i] & 0xFF);
				if (hex.length() == 1) {
					hexString.append('0');
				}
				hexString.append(hex);
			}
			result = hexString.toString();
		} catch (final UnsupportedEncodingException ignored)
		{

		} catch (final InvalidKeyException ignored) {

		} catch (final NoSuchAlgorithmException ignored) {

		}
		return result;
	}

	/**
	 * Puts the access key in place of the first %access_key% and stores the HMAC-SHA256 hex of the
	 * resulting query string in accessSignature.
	 */
	public static void buildAccessUrl() {
		try {
			final String theUrl = ("access_key=%access_key%&action=" + "msisdn" + "&backurl=" + "http://pay.gateway.example/wap/msisdn?game=tdk")
					.replaceFirst("%access_key%",
							"YOUR_ACCESS_KEY");
			accessSignature = hmacSha256(
					theUrl,
					"YOUR_SECRET_KEY",
					"HmacSHA256");
		} catch (final Exception ex) {
			System.out.println("Error");
		}
	}

	/**
	 * cid, cinfo and price are added to the query string as given, with no escaping, along with a
	 * fresh transaction id; only the signature is kept, in chargeSignature.
	 */
	public static void buildChargingUrl(
			final String cinfo,
			final String price,
			final String cid) {
		try {
			String theUrl = "";

			theUrl = "access_key=%access_key%&action=charging&backurl=http://pay.gateway.example/wap/ok?game=tdk&cid="
					+ cid
					+
					"&cinfo="
					+ cinfo
					+
					"&errurl=http://pay.gateway.example/wap/error?game=tdk&price="
					+
					price
					+ "&transid=" + generateTransId();
			// replaceFirst treats its first argument as a regular expression, which is safe here
			// only because %access_key% contains no special characters.
			theUrl = theUrl.replaceFirst("%access_key%",
					"YOUR_ACCESS_KEY");
			chargeSignature = hmacSha256(
					theUrl,
					"YOUR_SECRET_KEY",
					"HmacSHA256");
		} catch (final Exception ex) {
			System.out.println("Error");
		}
	}

	// A random ASCII letter followed by the current time in milliseconds
	private static String generateTransId() {
		// nextInt(52) gives 0 to 51: values below 26 gain 65 and become A to Z, the rest gain 71
		// and become a to z, so 30 becomes 101, 'e', followed by the millisecond time.
		String transid = "";
		final String timeMill = System
				.currentTimeMillis() + "";
		final char[] str = Character
				.toChars(new Random()
						.nextInt(52));
		int code = (int) (str[0] + (str[0] < 26 ? 65
				: 71));
		for (int i = 0; i < Character.toChars(code).length; i++) {
			transid += Character
					.toChars(code)[i];
		}
		transid += timeMill;
		return transid;
	}

}
