/*
 * Runs the level-select map screen: a tall scrolling background made of five stacked images, a
 * path of step markers, one hundred level buttons, one quest button per anchor, and fixed corner
 * buttons and labels. The constructor reads each level's state from the controller's level grid to
 * decide which buttons are open, finds the first locked level and centres the camera on it.
 * Gestures pan and zoom the map camera, and button listeners set request flags such as
 * playRequested or menuRequested. Each frame, render draws the map, then checks those flags and
 * switches screens once loading and stage actions have finished. unlockNextLevel and
 * updateStepAnimation animate the path after a clear, and fetchPicture reads small remote pictures
 * into a buffer on the calling thread and posts them to the application thread.
 */
package app.game.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.utils.Array;
import com.me.runner.card.SettingsStore;
import com.me.runner.codec.LevelCodec;
import com.me.runner.codec.PathData;
import com.me.runner.codec.RunnerConfig;
import com.me.runner.codec.ScoreBoard;
import com.me.runner.codec.SlotPanel;
import com.me.runner.codec.PlayerInfo;
import com.me.runner.codec.ToggleWidget;
import com.me.runner.codec.Tuning;
import com.me.runner.gamelogic.GameController;
import com.me.runner.data.StageParser;
import com.me.runner.data.MapLoader;
import com.me.runner.play.MenuScreen;
import com.me.runner.play.NapTheScreen;
import com.me.runner.play.ScreenManager;
import com.me.runner.play.TopUpScreen;
import com.me.runner.play.UpgradeScreen;
import com.me.runner.popup.CaptionLabel;
import com.me.runner.popup.CardTopupPopup;
import com.me.runner.popup.FriendListPopup;
import com.me.runner.popup.GiftInvitePopup;
import com.me.runner.popup.InvitePopup;
import com.me.runner.popup.InvitePopup2;
import com.me.runner.popup.AlertPopup;
import com.me.runner.popup.ToggleButton;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;
import vn.mtx.screen.AppScreen;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsAssets;
import vn.mtx.utils.UtilsOrigin;

public final class MapScreen extends AppScreen {
	public InvitePopup shopPopup;
	public FriendListPopup levelPopup;
	public GiftInvitePopup giftPopup;
	public CardTopupPopup rewardPopup;
	public com.me.runner.upgrade.UpgradeScreen bonusPopup;
	public int currentLevel = 1;
	/**
	 * Vertical distance, in unscaled pixels, between the stacked background images; render
	 * multiplies it by scale for each image index.
	 */
	int stepSpacing = 656;
	int mapPageHeight = 800;
	float scaleX = AppSettings.getScale();
	float scale = AppSettings.getScale();
	float bgScaleX = AppSettings.getScale();
	float bgScaleY = AppSettings.getScale();
	int bgOffsetX = 0;
	int bgOffsetY = 0;
	public boolean playRequested = false;
	public boolean playStarted = false;
	boolean menuRequested = false;
	/**
	 * Unscaled map width and height; the constructor multiplies both by the app scale, so every
	 * later comparison with screen size is in screen pixels.
	 */
	float mapBaseWidth = 800.0F;
	float mapHeight = 3280.0F;
	/**
	 * Starting zoom and the lowest zoom; zoomMin is 0.4 in both constructor branches.
	 */
	float zoom = 1.0F;
	float zoomMin = 1.0F;
	/**
	 * Limits for the camera centre so the view stays inside the map. A bound pair is equal when
	 * the screen is at least as large as the map on that axis.
	 */
	float cameraMinX = 0.0F;
	float cameraMaxX = 0.0F;
	float cameraMinY = 0.0F;
	float cameraMaxY = 0.0F;
	/**
	 * Copy of the four camera bounds as the constructor computed them.
	 */
	float startMinX = 0.0F;
	float startMaxX = 0.0F;
	float startMinY = 0.0F;
	float startMaxY = 0.0F;
	/**
	 * The constructor reads levelGrid as chapter j / 20 and slot j % 20, so 100 levels means five
	 * chapters of twenty.
	 */
	private int levelCount = 100;
	/**
	 * One step marker per point of routeTwo.
	 */
	private int stepCount = PathData.routeTwo.length;
	boolean active = true;
	/**
	 * Set at the first locked level so later locked levels do not overwrite currentLevel or redraw
	 * the path.
	 */
	private boolean lockedLevelFound = false;
	/**
	 * unlockNextLevel compares this with currentLevel at chapter ends to choose between the path
	 * animation and the quest unlock.
	 */
	public int lastPlayedLevel = 0;
	/**
	 * Seconds between path steps, used both as the Actions.delay length and as the per-step
	 * interval in updateStepAnimation.
	 */
	float stepDelay = 0.6F;
	/**
	 * Volatile so a write from another thread is seen by the read loop in readUrlInto, which
	 * checks loadCancelled before each read.
	 */
	public volatile boolean loadCancelled = false;
	public volatile boolean imagesLoaded = false;
	/**
	 * The picture URL is this prefix, then the id passed to fetchPicture, then this suffix.
	 */
	private String urlPrefix = "https://graph.facebook.com/";
	private String urlSuffix = "/picture?type=square";
	/**
	 * Per-run state of updateStepAnimation; it returns to 0 and 1 when a run finishes.
	 */
	public float stepElapsed = 0.0F;
	public int shownSteps = 1;
	boolean flagT = false;
	boolean topUpRequested = false;
	boolean upgradeRequested = false;
	boolean upgradeOpened = false;
	GameController game;
	public TextureAtlas atlas;
	public Stage stage;
	public TextureAtlas popupAtlas;
	private float screenWidth;
	private float screenHeight;
	OrthographicCamera camera;
	PanZoomGestureListener mapController;
	GameGestureDetector inputHandler;
	Music menuMusic;
	TextureRegion thvRegion;
	TextureRegion ddlRegion;
	TextureRegion hdsRegion;
	TextureRegion bbcRegion;
	TextureRegion dttRegion;
	/**
	 * Background images in draw order; index 0 is drawn lowest on the map and each later index one
	 * stepSpacing higher.
	 */
	TextureRegion[] mapRegions;
	Array<ToggleWidget> steps;
	/**
	 * Index j holds level j + 1; enableLevel converts its 1-based argument with n - 1.
	 */
	public Array<ScoreBoard> levelButtons;
	Array<SlotPanel> questButtons;
	SpriteBatch batch;
	public BitmapFont font;
	public ToggleButton backButton;
	public ToggleButton upgradeButton;
	public ImageActor moneyBackground;
	public TextLabel moneyLabel;
	public CaptionLabel lifeLabel;
	public ToggleButton itemsButton;
	public InvitePopup2 autoPlayPopup;

	/**
	 * Builds every map and UI actor, works out which levels and quests are open from the
	 * controller's saved state, and places the camera at the current level. Map actors go on
	 * getStage(), whose camera the gestures move; fixed buttons and labels go on the separate
	 * this.stage created below.
	 */
	public MapScreen(final GameController game, final String name, final TextureAtlas atlas) {
		super(game, name);
		GameController.onEndEvent();
		this.game = game;
		this.atlas = atlas;
		// Fixed UI stage the size of the screen, with its camera centred so actor coordinates
		// match screen pixels.
		this.stage = new Stage(AppSettings.screenWidth, AppSettings.screenHeight);
		this.stage.getCamera().position.set(AppSettings.screenWidth / 2.0F, AppSettings.screenHeight / 2.0F, 0.0F);
		if (GameController.largeScreen) {
			this.popupAtlas = getAssets().get("MyDataPacker/output/Popup.txt");
		} else {
			this.popupAtlas = getAssets().get("MyDataPacker/outputSD/Popup.txt");
		}
		this.mapBaseWidth *= AppSettings.getScale();
		this.mapHeight *= AppSettings.getScale();
		this.screenWidth = AppSettings.screenWidth;
		this.screenHeight = AppSettings.screenHeight;
		// If the scaled map is no wider and no taller than the screen, zoom stays 1. Otherwise
		// zoom fits the map width: a 480-pixel-wide screen with scale 1 gets 480 / 800 = 0.6.
		if (this.screenWidth >= this.mapBaseWidth || this.screenHeight >= this.mapHeight) {

			this.zoom = 1.0F;
			this.zoomMin = 0.4F;
		} else {

			this.zoom = this.screenWidth / this.mapBaseWidth;
			this.zoomMin = 0.4F;
		}

		// With screenWidth 480 and a scaled width of 800, the centre may move from 240 to 800 -
		// 240 = 560; on an 800-wide or wider screen both limits are half the screen width.
		this.cameraMinX = this.screenWidth / 2.0F;
		if (this.screenWidth >= this.mapBaseWidth) {
			this.cameraMaxX = this.screenWidth / 2.0F;
		} else {
			this.cameraMaxX = this.mapBaseWidth - this.screenWidth / 2.0F;
		}

		// Same rule vertically: screenHeight 480 and mapHeight 3280 give a centre range of 240 to
		// 3040.
		this.cameraMinY = this.screenHeight / 2.0F;
		if (this.screenHeight >= this.mapHeight) {
			this.cameraMaxY = this.screenHeight / 2.0F;
		} else
			this.cameraMaxY = this.mapHeight - this.screenHeight / 2.0F;

		this.startMinX = this.cameraMinX;
		this.startMaxX = this.cameraMaxX;
		this.startMinY = this.cameraMinY;
		this.startMaxY = this.cameraMaxY;
		// The pan and zoom controller moves this camera, so steps, level buttons and quest buttons
		// scroll while the fixed stage stays put.
		this.camera = (OrthographicCamera) getStage().getCamera();
		// Start centred on an 800 by 480 base view, scaled per axis; the level-button check
		// further down may move it up.
		this.camera.position.x = 400.0F * AppSettings.getScaleX();
		this.camera.position.y = 240.0F * AppSettings.getScaleY();
		// The gesture listener needs this screen to reach the camera and its bounds, and the
		// detector routes raw input through it.
		this.mapController = new PanZoomGestureListener(this);
		final PanZoomGestureListener mapController = this.mapController;
		this.inputHandler = new GameGestureDetector(mapController, this);
		this.menuMusic = getAssets().<Music>get("sound/nhacMenu.ogg", Music.class);
		getApp().getAudio().stopMusic();
		getApp().getAudio().playMusic(this.menuMusic, Tuning.dashFactor);
		// Input goes to the gesture detector rather than a stage; show sets it again when the
		// screen is shown.
		Gdx.input.setInputProcessor(this.inputHandler);
		this.thvRegion = atlas.findRegion("mapTHV");
		this.ddlRegion = atlas.findRegion("mapDDL");
		this.hdsRegion = atlas.findRegion("mapHDS");
		this.bbcRegion = atlas.findRegion("mapBBC");
		this.dttRegion = atlas.findRegion("mapDTT");
		(this.mapRegions = new TextureRegion[5])[0] = this.thvRegion;
		this.mapRegions[1] = this.ddlRegion;
		this.mapRegions[2] = this.hdsRegion;
		this.mapRegions[3] = this.bbcRegion;
		this.mapRegions[4] = this.dttRegion;
		// Each marker starts in its off state; the level loop then turns on the markers leading to
		// the current level.
		final TextureRegion region = atlas.findRegion("stepON");
		final AtlasRegion region2 = atlas.findRegion("stepOFF");
		this.steps = new Array<ToggleWidget>();
		for (int i = 0; i < this.stepCount; ++i) {
			final float width = region.getRegionWidth();
			final float height = region.getRegionHeight();
			final ToggleWidget step = new ToggleWidget(width, height);
			step.setPosition(PathData.routeTwo[i][0] * AppSettings.getScale(), PathData.routeTwo[i][1] * AppSettings.getScale());
			step.setOnRegion(region);
			step.setOffRegion(region2);
			step.showState(false);
			this.getStage().addActor(step);
			this.steps.add(step);
		}
		final TextureRegion region3 = atlas.findRegion("ButtonON");
		final AtlasRegion region4 = atlas.findRegion("ButtonOFF");
		this.levelButtons = new Array<ScoreBoard>();
		// Level j reads its saved data from chapter j / 20, slot j % 20; level 45 comes from
		// chapter 2, slot 5.
		for (int j = 0; j < this.levelCount; ++j) {
			final int n = j / 20;
			final int n2 = j % 20;
			final PlayerInfo levelInfo = this.game.levelGrid.get(n).get(n2);
			final float width2 = region3.getRegionWidth();
			final float height2 = region3.getRegionHeight();
			final ScoreBoard gpsmenuButton = new ScoreBoard(
					width2, height2, this.atlas, PathData.laneCounts[j]);
			gpsmenuButton.value = j;
			gpsmenuButton.drawDigits(this.atlas);
			gpsmenuButton.setPosition(
					PathData.routeOne[j][0] * AppSettings.getScale(), PathData.routeOne[j][1] * AppSettings.getScale());
			gpsmenuButton.setOnRegion(region3);
			gpsmenuButton.setOffRegion(region4);
			this.getStage().addActor(gpsmenuButton);
			// Both the star count and the counter come from text through Integer.parseInt, which
			// throws on non-numeric text.
			gpsmenuButton.starCount = Integer.parseInt(levelInfo.getLevel());
			// In this loop isMusicOn() marks a locked level: locked buttons are unlit, untouchable
			// and shown off, and open ones get their stars drawn.
			gpsmenuButton.lit = !levelInfo.isMusicOn();
			gpsmenuButton.counter = Integer.parseInt(levelInfo.getScore());
			this.levelButtons.add(gpsmenuButton);

			if (levelInfo.isMusicOn()) {
				gpsmenuButton.setTouchable(Touchable.disabled);
				gpsmenuButton.showState(false);
				// The first locked level becomes the current one; the path up to it is shown
				if (!this.lockedLevelFound) {
					this.currentLevel = j;
					GameController.speedLevel = j;
					this.lockedLevelFound = true;
					// Turns on path markers 0 to stepSizes[j - 1] - 2; with stepSizes[j - 1] equal
					// to 10, markers 0 to 8 light up.
					for (int k = 0; k < PathData.stepSizes[j - 1] - 1; ++k) {
						this.steps.get(k).showState(true);
					}
				}
			} else {
				gpsmenuButton.setTouchable(Touchable.enabled);
				gpsmenuButton.showState(true);
				gpsmenuButton.drawStars(this.atlas);
			}
			gpsmenuButton.addListener(new ScaleTouchListener(this, gpsmenuButton));
			// When no level is locked, currentLevel becomes 100, so the camera check below uses
			// the last button.
			if (j == this.levelCount - 1 && !this.lockedLevelFound) {
				this.currentLevel = this.levelCount;
			}
		}
		this.questButtons = new Array<SlotPanel>();
		// One quest button per anchor; the matching progress item's checked flag decides whether
		// it is shown on and can be touched.
		for (int i = 0; i < PathData.anchors.length; ++i) {
			final float width3 = atlas.findRegion("ButtonQUESTon").getRegionWidth();
			final float height3 = atlas.findRegion("ButtonQUESTon").getRegionHeight();
			final boolean unlocked = this.game.progressItems.get(i).checked;
			final SlotPanel slotPanel = new SlotPanel(width3, height3, atlas, unlocked);
			slotPanel.setPosition(PathData.anchors[i][0] * AppSettings.getScale(), PathData.anchors[i][1] * AppSettings.getScale());
			slotPanel.index = i;
			slotPanel.setOnRegion(atlas.findRegion("ButtonQUESTon"));
			slotPanel.setOffRegion(atlas.findRegion("ButtonQUESToff"));
			this.getStage().addActor(slotPanel);
			this.questButtons.add(slotPanel);
			if (this.game.progressItems.get(i).checked) {
				slotPanel.showState(true);
				slotPanel.setTouchable(Touchable.enabled);
			} else {
				slotPanel.setTouchable(Touchable.disabled);
				slotPanel.showState(false);
			}
			slotPanel.addListener(new LevelInfoClickListener(this, slotPanel));
		}
		// postRunnable runs the task on the application thread on a later frame, after the
		// constructor has returned.
		Gdx.app.postRunnable(new BackgroundStartRunnable(this));
		// The map stage's batch also draws the background in render, so both share the map
		// camera's projection.
		this.batch = this.getStage().getSpriteBatch();
		this.font = UtilsAssets.loadFont("data/UTMs721", UtilsAssets.Filter.Linear_Linear);
		// The primary language uses unprefixed regions, with the Off image as the on region; other
		// languages use the en/ regions, with On as the on region.
		if (GameController.langCode.equals(GameController.langPrimary)) {
			final TextureRegion region9 = atlas.findRegion("btnBackOff");
			final float width4 = region9.getRegionWidth();
			final float height4 = region9.getRegionHeight();
			this.backButton = new ToggleButton(width4, height4, true);
			this.backButton.setOnRegion(atlas.findRegion("btnBackOff"));
			this.backButton.setOffRegion(atlas.findRegion("btnBackOn"));
		} else {
			final TextureRegion region9 = atlas.findRegion("en/btnBackOn");
			final float width4 = region9.getRegionWidth();
			final float height4 = region9.getRegionHeight();
			this.backButton = new ToggleButton(width4, height4, true);
			this.backButton.setOnRegion(atlas.findRegion("en/btnBackOn"));
			this.backButton.setOffRegion(atlas.findRegion("en/btnBackOff"));
		}
		this.backButton.setState(false);
		this.backButton.attachClickListener();
		this.backButton.setPosition(10.0f * AppSettings.getScaleX(), 5.0f * AppSettings.getScaleY());
		this.stage.addActor(this.backButton);
		if (GameController.langCode.equals(GameController.langPrimary)) {
			final TextureRegion region10 = atlas.findRegion("btnUpgradeOff");
			final float width5 = region10.getRegionWidth();
			final float height5 = region10.getRegionHeight();
			this.upgradeButton = new ToggleButton(width5, height5, true);
			this.upgradeButton.setOnRegion(atlas.findRegion("btnUpgradeOff"));
			this.upgradeButton.setOffRegion(atlas.findRegion("btnUpgradeOn"));
		} else {
			final TextureRegion region10 = atlas.findRegion("en/btnUpgradeOn");
			final float width5 = region10.getRegionWidth();
			final float height5 = region10.getRegionHeight();
			this.upgradeButton = new ToggleButton(width5, height5, true);
			this.upgradeButton.setOnRegion(atlas.findRegion("en/btnUpgradeOn"));
			this.upgradeButton.setOffRegion(atlas.findRegion("en/btnUpgradeOff"));
		}
		this.upgradeButton.setState(false);
		this.upgradeButton.attachClickListener();
		// Bottom-right corner: the x origin is the screen width minus a 5-pixel scaled margin
		// minus the button width.
		this.upgradeButton.setPosition(AppSettings.screenWidth - 5.0f * AppSettings.getScaleX() - this.upgradeButton.getWidth(), 5.0f * AppSettings.getScaleY());
		this.stage.addActor(this.upgradeButton);
		final TextureRegion region11 = atlas.findRegion("moneyBg");
		final float width6 = region11.getRegionWidth();
		final float height6 = region11.getRegionHeight();
		this.moneyBackground = new ImageActor(width6, height6, true);
		this.moneyBackground.setRegion(region11, true);
		// Top-right corner, 10 scaled pixels from the right edge and 20 from the top.
		this.moneyBackground.setPosition(AppSettings.screenWidth - 10.0f * AppSettings.getScaleX() - this.moneyBackground.getWidth(), AppSettings.screenHeight - 20.0f * AppSettings.getScaleY() - this.moneyBackground.getHeight());
		this.stage.addActor(this.moneyBackground);
		final BitmapFont labelFont = this.font;
		final BitmapFont boundsFont = this.font;
		final RunnerConfig settingsData = ((GameController) getApp()).settingsData;
		// The label is sized from the current total's text so it can be centred on the background.
		this.moneyLabel = new TextLabel(labelFont, boundsFont.getBounds("" + GameController.counterA.total()).width, this.font.getBounds("" + GameController.counterA.total()).height, true);
		final TextLabel moneyLabel = this.moneyLabel;
		final RunnerConfig settingsData2 = ((GameController) getApp()).settingsData;
		moneyLabel.setText(new StringBuilder(String.valueOf(GameController.counterA.total())).toString());
		this.moneyLabel.setTouchable(Touchable.disabled);
		// Centred horizontally on the background and nudged 10 scaled pixels right; y is half the
		// label height above the background's centre. updateMoneyLabel repeats this after each
		// change.
		this.moneyLabel.setPosition(this.moneyBackground.getX() + this.moneyBackground.getWidth() / 2.0f - this.moneyLabel.getWidth() / 2.0f + 10.0f * AppSettings.getScaleX(), this.moneyBackground.getY() + this.moneyBackground.getHeight() / 2.0f + this.moneyLabel.getHeight() / 2.0f);
		this.stage.addActor(this.moneyLabel);
		// Shows the controller's timeRemaining, placed centred under the money background with a
		// 7-pixel scaled gap.
		final String string = Integer.toString(((GameController) getApp()).timeRemaining);
		final AtlasRegion region12 = atlas.findRegion("lifeBg");
		this.lifeLabel = new CaptionLabel(string, region12);
		this.lifeLabel.setPosition(this.moneyBackground.getX() + this.moneyBackground.getWidth() / 2.0f - this.lifeLabel.getWidth() / 2.0f, this.moneyBackground.getY() - 7.0f * AppSettings.getScaleY() - this.lifeLabel.getHeight());
		UtilsOrigin.setOrigin(this.lifeLabel, UtilsOrigin.Origin.CENTER);
		this.lifeLabel.h(0.2F * AppSettings.getScale());
		this.stage.addActor(this.lifeLabel);
		final TextureRegion region13 = this.popupAtlas.findRegion("popup/btItemsOFF");
		final float width7 = region13.getRegionWidth();
		final float height7 = region13.getRegionHeight();
		this.itemsButton = new ToggleButton(width7, height7, true);
		this.itemsButton.setOnRegion(this.popupAtlas.findRegion("popup/btItemsOFF"));
		this.itemsButton.setOffRegion(this.popupAtlas.findRegion("popup/btItemsON"));
		this.itemsButton.setState(false);
		this.itemsButton.attachClickListener();
		// Top-left corner, 5 scaled pixels in from each edge.
		this.itemsButton.setPosition(5.0f * AppSettings.getScaleX(), AppSettings.screenHeight - this.itemsButton.getHeight() - 5.0f * AppSettings.getScaleY());

		this.itemsButton.addListener(new SettingsButtonListener(this));

		this.stage.addActor(this.itemsButton);
		// Centres the camera on the current level button when the button lies more than 240 scaled
		// pixels from both map ends. With scaleY 1 and mapHeight 3280, a button at y 1500 is
		// centred, one at y 3200 gives y 3040, and one at y 100 leaves the camera at its start of
		// 240.
		if (this.levelButtons.get(this.currentLevel - 1).getY() > 240.0f * AppSettings.getScaleY() && this.levelButtons.get(this.currentLevel - 1).getY() < this.mapHeight - 240.0f * AppSettings.getScaleY()) {
			this.camera.position.y = this.levelButtons.get(this.currentLevel - 1).getY();
		} else if (this.levelButtons.get(this.currentLevel - 1).getY() > this.mapHeight - 240.0f * AppSettings.getScaleY()) {
			this.camera.position.y = this.mapHeight - 240.0f * AppSettings.getScaleY();
		}
		this.backButton.addListener(new MenuButtonListener(this));
		this.upgradeButton.addListener(new MapSagaListener(this));
		this.moneyBackground.addListener(new NapTheListener(this));
		this.lifeLabel.addListener(new ShowDialogListener(this));


		// When player records exist, a full-screen popup is built from them and added on top of
		// the fixed stage.
		if (GameController.playerRecords.size > 0) {
			if (this.autoPlayPopup == null) {
				this.autoPlayPopup = new InvitePopup2(AppSettings.screenWidth, AppSettings.screenHeight, popupAtlas, GameController.smallFont, GameController.smallFont, GameController.instance);
				this.autoPlayPopup.populateFriends(GameController.playerRecords);
				this.stage.addActor(this.autoPlayPopup);
			} else {
				this.stage.getRoot().removeActor(this.autoPlayPopup);
				this.autoPlayPopup.dispose();
				this.autoPlayPopup = null;
				this.autoPlayPopup = new InvitePopup2(AppSettings.screenWidth, AppSettings.screenHeight, popupAtlas, GameController.smallFont, GameController.smallFont, GameController.instance);
				this.autoPlayPopup.populateFriends(GameController.playerRecords);
				this.stage.addActor(this.autoPlayPopup);
			}
		}
		GameController.onPauseEvent();
		GameController.onScoreEvent();

	}

	@Override
	public final void show() {
		super.show();
		// The gesture detector set up in the constructor takes the input, not the stage alone.
		Gdx.input.setInputProcessor(this.inputHandler);
	}

	@Override
	public final void render(final float n) {
		// Clears to the map's backdrop colour before the background images are drawn.
		Gdx.gl.glClearColor(0.03529F, 0.44314F, 0.455F, 1.0F);
		Gdx.gl.glClear(16384);
		// The fling step runs before camera.update so this frame's motion is already in the matrix
		// the batch uses.
		this.mapController.updateFling();
		this.camera.update();
		// The background uses the map camera's matrix, so it scrolls and zooms with the level
		// buttons.
		this.batch.setProjectionMatrix(this.camera.combined);
		getStage().act(n);
		this.batch.begin();
		for (int i = 0; i < this.mapRegions.length; ++i) {
			if (GameController.largeScreen) {
				// The map is made of five images stacked vertically, each stepSpacing * scale
				// apart. For example, with scale 1, image 3 starts at y = 1968. The
				// small-screen atlas is drawn at twice the scale, which implies its images are
				// half size.
				this.batch.draw(this.mapRegions[i], this.bgOffsetX, this.bgOffsetY + this.stepSpacing * i * this.scale, 0.0f, 0.0f, this.mapRegions[i].getRegionWidth(), this.mapRegions[i].getRegionHeight(), this.bgScaleX, this.bgScaleY, 0.0f);
			} else {
				this.batch.draw(this.mapRegions[i], this.bgOffsetX, this.bgOffsetY + this.stepSpacing * i * this.scale, 0.0f, 0.0f, this.mapRegions[i].getRegionWidth(), this.mapRegions[i].getRegionHeight(), this.bgScaleX * 2.0F, this.bgScaleY * 2.0F, 0.0f);
			}
		}
		this.batch.end();
		this.getStage().draw();
		// Starts the game only when play was requested, the asset manager reports all queued loads
		// done, the switch has not already run, and the map stage has no running actions.
		// playStarted, not playRequested, stops it from running twice.
		if (this.playRequested && this.game.getAssets().getManager().update() && !this.playStarted && this.getStage().getRoot().getActions().size == 0) {
			// Resources are released before the play atlases are fetched and the new screen is
			// set.
			this.releaseResources();
			if (!GameController.largeScreen) {
				GameController.setMainAtlas((TextureAtlas) this.game.getAssets().getManager().<TextureAtlas>get("MyDataPacker/outputSD/Play.txt"));
				// selectedChapter is the chapter set in selectLevel (index / 20), and it picks that
				// chapter's theme atlas. A value outside 0 to 4 leaves the theme atlas unchanged.
				switch (this.game.selectedChapter) {
					case 0:
						GameController.setSecondAtlas((TextureAtlas) this.game.getAssets().getManager().<TextureAtlas>get("MyDataPacker/outputSD/Playddl.txt"));
						break;
					case 1:
						GameController.setSecondAtlas((TextureAtlas) this.game.getAssets().getManager().<TextureAtlas>get("MyDataPacker/outputSD/Playthv.txt"));
						break;
					case 2:
						GameController.setSecondAtlas((TextureAtlas) this.game.getAssets().getManager().<TextureAtlas>get("MyDataPacker/outputSD/Playhds.txt"));
						break;
					case 3:
						GameController.setSecondAtlas((TextureAtlas) this.game.getAssets().getManager().<TextureAtlas>get("MyDataPacker/outputSD/Playbbc.txt"));
						break;
					case 4:
						GameController.setSecondAtlas((TextureAtlas) this.game.getAssets().getManager().<TextureAtlas>get("MyDataPacker/outputSD/Playdtt.txt"));
						break;
				}
			} else {
				GameController.setMainAtlas((TextureAtlas) this.game.getAssets().getManager().<TextureAtlas>get("MyDataPacker/output/Play.txt"));
				switch (this.game.selectedChapter) {
					case 0:
						GameController.setSecondAtlas((TextureAtlas) this.game.getAssets().getManager().<TextureAtlas>get("MyDataPacker/output/Playddl.txt"));
						break;
					case 1:
						GameController.setSecondAtlas((TextureAtlas) this.game.getAssets().getManager().<TextureAtlas>get("MyDataPacker/output/Playthv.txt"));
						break;
					case 2:
						GameController.setSecondAtlas((TextureAtlas) this.game.getAssets().getManager().<TextureAtlas>get("MyDataPacker/output/Playhds.txt"));
						break;
					case 3:
						GameController.setSecondAtlas((TextureAtlas) this.game.getAssets().getManager().<TextureAtlas>get("MyDataPacker/output/Playbbc.txt"));
						break;
					case 4:
						GameController.setSecondAtlas((TextureAtlas) this.game.getAssets().getManager().<TextureAtlas>get("MyDataPacker/output/Playdtt.txt"));
						break;
				}
			}
			// The menu music is unloaded once the play atlases are set; the audio is stopped after
			// the new screen is set.
			this.game.getAssets().getManager().unload("sound/nhacMenu.ogg");
			// A new ScreenManager is told to show its GAME screen, and the screen it then returns
			// for CURRENT becomes the app screen.
			GameController.screen = new ScreenManager(this.game);
			GameController.screen.showScreen(ScreenManager.GAME);
			this.game.setScreen(GameController.screen.showScreen(ScreenManager.CURRENT));
			this.game.getAudio().stopMusic();
			this.playStarted = true;
		}

		// The menu, upgrade and top-up switches all wait for loading to finish and for stage
		// actions to end. On large screens the map atlas is unloaded and the new screen fades in
		// over one second with touch disabled. An action at the end of the fade turns touch back
		// on.
		if (this.menuRequested && this.getApp().getAssets().getManager().update() && this.getStage().getRoot().getActions().size == 0) {
			this.releaseResources();
			final MenuScreen screen = new MenuScreen(this.getApp(), "Menu Screen");
			if (GameController.largeScreen) {
				this.getApp().getAssets().getManager().unload("MyDataPacker/output/mapsaga.txt");
				screen.getStage().getRoot().setTouchable(Touchable.disabled);
				final AlphaAction fadeIn = Actions.fadeIn(1.0F);
				screen.getStage().addAction(Actions.alpha(0.0F));
				screen.getStage().addAction(Actions.sequence(fadeIn, new EnableTouchAction(this, screen)));
			}
			this.getApp().setScreen(screen);
			this.menuRequested = false;
		}
		// upgradeOpened blocks a second UpgradeScreen from being built on a later frame while this
		// render still runs.
		if (this.upgradeRequested && this.game.getAssets().getManager().update() && this.getStage().getRoot().getActions().size == 0 && !this.upgradeOpened) {
			this.releaseResources();
			final UpgradeScreen screen = new UpgradeScreen(this.game, "UpgradeScreen");
			screen.initialize();
			if (GameController.largeScreen) {
				this.game.getAssets().getManager().unload("MyDataPacker/output/mapsaga.txt");
				screen.getStage().getRoot().setTouchable(Touchable.disabled);
				final AlphaAction fadeIn2 = Actions.fadeIn(1.0F);
				screen.getStage().addAction(Actions.alpha(0.0F));
				screen.getStage().addAction(Actions.sequence(fadeIn2, new EnableTouchAltAction(this, screen)));
			}
			this.game.setScreen(screen);
			this.upgradeOpened = true;
			this.upgradeRequested = false;

		}
		// The primary language gets NapTheScreen and other languages TopUpScreen, both under the
		// same screen name; the menu music is stopped before either is built.
		if (this.topUpRequested && this.getApp().getAssets().getManager().update() && this.getStage().getRoot().getActions().size == 0) {
			this.releaseResources();
			this.getApp().getAudio().stopMusic();
			AppScreen screen;
			if (GameController.langCode.equals(GameController.langPrimary)) {
				screen = new NapTheScreen(this.getApp(), "NapTien");
			} else {
				screen = new TopUpScreen(this.getApp(), "NapTien");
			}
			if (GameController.largeScreen) {
				this.getApp().getAssets().getManager().unload("MyDataPacker/output/mapsaga.txt");
				screen.getStage().getRoot().setTouchable(Touchable.disabled);
				final AlphaAction fadeIn3 = Actions.fadeIn(1.0F);
				screen.getStage().addAction(Actions.alpha(0.0F));
				screen.getStage().addAction(Actions.sequence(fadeIn3, new EnableTouchAction2(this, screen)));
			}
			this.getApp().setScreen(screen);
			this.topUpRequested = false;
		}
		// The fixed stage acts and draws last, so its buttons and popups sit over the map stage.
		this.stage.act(n);
		this.stage.draw();
	}

	/**
	 * Takes a 1-based level number: enableLevel(1) opens levelButtons index 0, makes it touchable
	 * and draws its stars.
	 */
	public final void enableLevel(final int n) {
		final ScoreBoard levelButton = this.levelButtons.get(n - 1);
		levelButton.setTouchable(Touchable.enabled);
		levelButton.showState(true);
		levelButton.drawStars(this.atlas);
	}

	/**
	 * Takes the button index n of the cleared level: it centres the camera on that button, opens
	 * button n + 1, turns off the path markers between the two levels, then runs a delayed action
	 * chain starting from the last marker of level n. Levels 20, 40, 60, 80 and 100 can instead
	 * unlock a quest, and levels 26, 43 and 83 use their own chains with one delay fewer.
	 */
	public final void unlockNextLevel(final int n) {
		// Same camera clamp as in the constructor: centre on the button unless it lies within 240
		// scaled pixels of either map end.
		if (this.levelButtons.get(n).getY() > AppSettings.getScaleY() * 240.0f && this.levelButtons.get(n).getY() < this.mapHeight - AppSettings.getScaleY() * 240.0f) {
			this.camera.position.y = this.levelButtons.get(n).getY();
		} else if (this.levelButtons.get(n).getY() > this.mapHeight - AppSettings.getScaleY() * 240.0f) {
			this.camera.position.y = this.mapHeight - AppSettings.getScaleY() * 240.0f;
		}
		if (this.currentLevel == 20 || this.currentLevel == 26 || this.currentLevel == 40
				|| this.currentLevel == 43 || this.currentLevel == 60 || this.currentLevel == 80
				|| this.currentLevel == 83 || this.currentLevel == 100) {
			if (this.currentLevel == 20 || this.currentLevel == 40 || this.currentLevel == 60
					|| this.currentLevel == 80
					|| this.currentLevel == 100) {
				// At a chapter end, if the level last played differs from currentLevel the path
				// animates to the next level; otherwise the chapter's quest opens, index
				// currentLevel / 20 - 1, so level 40 opens quest 1.
				if (this.lastPlayedLevel != this.currentLevel) {
					this.levelButtons.get(n + 1).lit = true;
					this.levelButtons.get(n + 1).showState(false);
					this.levelButtons.get(n + 1).drawDigits(this.atlas);
					this.levelButtons.get(n + 1).removeActor(this.levelButtons.get(n + 1).lockIcon);
					this.levelButtons.get(n + 1).lockIcon = null;
					// With stepSizes[n] = 30 and stepSizes[n + 1] = 36, markers 30 to 35 are
					// switched off and the chain runs on marker 29.
					for (int newSteps = PathData.stepSizes[n + 1] - PathData.stepSizes[n], i = 0; i < newSteps; ++i) {
						this.steps.get(PathData.stepSizes[n] + i).showState(false);
					}
					this.steps.get(PathData.stepSizes[n] - 1).addAction(
							Actions.sequence(
									Actions.delay(this.stepDelay),
									new PrevLevelActivateAction(this, n),
									Actions.delay(this.stepDelay),
									new LevelSelectAltAction(this, n),
									Actions.delay(this.stepDelay),
									new LevelUnlockAltAction(this, n),
									new LevelZoomAltAction(this, n)));
					return;
				}
				// Chapter finished: unlock its quest
				this.game.progressItems.get(this.currentLevel / 20 - 1).checked = true;
				// The progress flags are encoded and saved right after the change, so the opened
				// quest remains open when the map is built again.
				SettingsStore.saveSetting10(LevelCodec.encodeSpecs(this.game.progressItems));
				this.questButtons.get(this.currentLevel / 20 - 1).lockable = true;
				this.questButtons.get(this.currentLevel / 20 - 1).showState(true);
				this.questButtons.get(this.currentLevel / 20 - 1).toggleExpanded();
				this.questButtons.get(this.currentLevel / 20 - 1).setTouchable(Touchable.enabled);

			} else if (this.currentLevel == 26) {
				this.levelButtons.get(n + 1).lit = true;
				this.levelButtons.get(n + 1).setTouchable(Touchable.enabled);
				this.levelButtons.get(n + 1).showState(false);
				this.levelButtons.get(n + 1).drawDigits(this.atlas);
				this.levelButtons.get(n + 1).removeActor(this.levelButtons.get(n + 1).lockIcon);
				this.levelButtons.get(n + 1).lockIcon = null;
				for (int newSteps = PathData.stepSizes[n + 1] - PathData.stepSizes[n], j = 0; j < newSteps; ++j) {
					this.steps.get(PathData.stepSizes[n] + j).showState(false);
				}
				this.steps.get(PathData.stepSizes[n] - 1).addAction(Actions.sequence(Actions.delay(this.stepDelay), new StepTimeoutAction(this, n), Actions.delay(this.stepDelay), new LevelUnlockSecondAction(this, n), new LevelZoomSecondAction(this, n)));
			} else if (this.currentLevel == 43) {
				this.levelButtons.get(n + 1).lit = true;
				this.levelButtons.get(n + 1).setTouchable(Touchable.enabled);
				this.levelButtons.get(n + 1).showState(false);
				this.levelButtons.get(n + 1).drawDigits(this.atlas);
				this.levelButtons.get(n + 1).removeActor(this.levelButtons.get(n + 1).lockIcon);
				this.levelButtons.get(n + 1).lockIcon = null;
				for (int newSteps = PathData.stepSizes[n + 1] - PathData.stepSizes[n], k = 0; k < newSteps; ++k) {
					this.steps.get(PathData.stepSizes[n] + k).showState(false);
				}
				this.steps.get(PathData.stepSizes[n] - 1).addAction(Actions.sequence(Actions.delay(this.stepDelay), new PrevLevelActivateAltAction(this, n), Actions.delay(this.stepDelay), new LevelUnlockThirdAction(this, n), new LevelZoomThirdAction(this, n)));
			} else if (this.currentLevel == 83) {
				this.levelButtons.get(n + 1).lit = true;
				this.levelButtons.get(n + 1).setTouchable(Touchable.enabled);
				this.levelButtons.get(n + 1).showState(false);
				this.levelButtons.get(n + 1).drawDigits(this.atlas);
				this.levelButtons.get(n + 1).removeActor(this.levelButtons.get(n + 1).lockIcon);
				this.levelButtons.get(n + 1).lockIcon = null;
				for (int newSteps = PathData.stepSizes[n + 1] - PathData.stepSizes[n], l = 0; l < newSteps; ++l) {
					this.steps.get(PathData.stepSizes[n] + l).showState(false);
				}
				this.steps.get(PathData.stepSizes[n] - 1).addAction(
						Actions.sequence(
								Actions.delay(this.stepDelay),
								new StepTimeoutShortAction(this, n),
								Actions.delay(this.stepDelay),
								new LevelUnlockFourthAction(this, n),
								new LevelZoomFourthAction(this, n)));
			}
		} else {
			// Default unlock for every other level: the next button becomes lit and touchable, its
			// lock icon is removed, and a three-delay chain plays.
			this.levelButtons.get(n + 1).lit = true;
			this.levelButtons.get(n + 1).setTouchable(Touchable.enabled);
			this.levelButtons.get(n + 1).showState(false);
			this.levelButtons.get(n + 1).drawDigits(this.atlas);
			this.levelButtons.get(n + 1).removeActor(this.levelButtons.get(n + 1).lockIcon);
			this.levelButtons.get(n + 1).lockIcon = null;
			for (int newSteps = PathData.stepSizes[n + 1] - PathData.stepSizes[n], n2 = 0; n2 < newSteps; ++n2) {
				this.steps.get(PathData.stepSizes[n] + n2).showState(false);
			}
			this.steps.get(PathData.stepSizes[n] - 1).addAction(
					Actions.sequence(
							Actions.delay(this.stepDelay),
							new PrevLevelSelectAction(this, n),
							Actions.delay(this.stepDelay),
							new LevelSelectAction(this, n),
							Actions.delay(this.stepDelay),
							new LevelUnlockAction(this, n),
							new LevelZoomAction(this, n)));
		}
	}

	/**
	 * Blocks the calling thread on the network read. Only a non-empty result reaches the posted
	 * loader, which gets the buffer, the byte count, the id and n; a failed, cancelled or empty
	 * response is dropped.
	 */
	public final void fetchPicture(final String s, final int n) {
		// 51200 bytes is the largest picture accepted; readUrlInto returns 0 for anything larger.
		final byte[] array = new byte[51200];
		final int readUrlInto = this.readUrlInto(array,
				new StringBuilder(String.valueOf(this.urlPrefix)).append(s).append(this.urlSuffix).toString());
		if (readUrlInto != 0) {
			Gdx.app.postRunnable(new TextureLoader(this, array, readUrlInto, s, n));
		}
	}

	/**
	 * Same fetch as fetchPicture but the posted task also shows the picture, and receives n2
	 * before n.
	 */
	public final void fetchPictureSized(final String s, final int n, final int n2) {
		final byte[] array = new byte[51200];
		final int readUrlInto = this.readUrlInto(array,
				new StringBuilder(String.valueOf(this.urlPrefix)).append(s).append(this.urlSuffix).toString());
		if (readUrlInto != 0) {
			Gdx.app.postRunnable(new TextureLoadAndShow(this, array, readUrlInto, s, n2, n));
		}
	}

	// Reads the response into the buffer; returns the byte count, or 0 on failure or cancellation
	private int readUrlInto(final byte[] array, final String spec) {
		InputStream inputStream = null;
		int readTotal = 0;
		try {
			final URL url = new URL(spec);
			final HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(false);
			// Caching is allowed, so a repeated request for the same URL may be answered from the
			// connection cache.
			httpURLConnection.setUseCaches(true);
			httpURLConnection.connect();
			inputStream = httpURLConnection.getInputStream();
			while (true) {
				// Cancellation is seen only between reads, so a read that is waiting for data is
				// not interrupted.
				if (this.loadCancelled) {
					return 0;
				}
				// Once the buffer is full, one more byte is read to tell a complete picture from
				// one too large for the buffer, which counts as a failure.
				if (readTotal == array.length) {
					return inputStream.read() == -1 ? readTotal : 0;
				}
				// A read can fill only part of the buffer, so reads repeat from readTotal: reads
				// of 20000, 20000 and 11200 bytes fill all 51200, then the extra byte read above
				// returns -1 and 51200 is returned.
				final int read = inputStream.read(array, readTotal, array.length - readTotal);
				if (read == -1) {
					return readTotal;
				}
				readTotal += read;
			}
		} catch (Exception ex) {
			return 0;
		} finally {
			// A failure while closing is ignored, so it cannot replace the value already returned.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception ex2) {
			}
		}
	}

	/**
	 * Called once per frame with the frame time n, the level index n2 and the number of markers to
	 * show n3. A marker is shown each time the elapsed time passes stepDelay times shownSteps, at
	 * most one per call. With stepDelay 0.6 and stepSizes[n2] = 30, marker 29 appears at 0.6 s and
	 * marker 30 at 1.2 s. With n3 = 3 it returns true on the call that shows the third marker, and
	 * resets its state.
	 */
	public final boolean updateStepAnimation(final float n, final int n2, final int n3) {
		this.stepElapsed += n;
		if (this.stepElapsed >= this.stepDelay * this.shownSteps) {
			this.steps.get(PathData.stepSizes[n2] - 2 + this.shownSteps).showState(true);
			++this.shownSteps;
		}
		boolean done = false;
		if (this.shownSteps > n3) {
			this.stepElapsed = 0.0F;
			this.shownSteps = 1;
			done = true;
		}
		return done;
	}

	/**
	 * Takes a 0-based level index and stores its chapter and slot: index 45 is chapter 2, level 5.
	 * Gift stages open the gift popup or a message; other stages open the level popup while lives
	 * remain, or a failure alert when none do.
	 */
	final void selectLevel(final int index) {
		final int chapter = index / 20;
		final int levelInChapter = index % 20;
		this.game.selectedChapter = chapter;
		MapLoader.setLevelAndVariant(this.game.selectedChapter, levelInChapter);
		MapLoader.selectedIndex = this.game.selectedChapter;
		if (StageParser.loadStage(index).type == StageParser.TYPE_GIFT) {
			// The gift popup is shown only while the button at charLevel * 20 + mapVariant + 2 is
			// unlit; those two values are the ones setLevelAndVariant stored above.
			if (!this.levelButtons.get(MapLoader.charLevel * 20 + MapLoader.mapVariant + 2).lit) {
				// The gift popup is built once and reused; the connection error is shown only when
				// it is first built.
				if (this.giftPopup == null) {
					this.giftPopup = new GiftInvitePopup(AppSettings.screenWidth, AppSettings.screenHeight, this.popupAtlas, this.font, this.font, this.game);
					this.game.addLoadingToGroup(this.giftPopup);
					if (!GameController.clientRunning) {
						this.giftPopup.showConnectionError();
					}
				}
				this.giftPopup.levelIndex = MapLoader.charLevel * 20 + MapLoader.mapVariant + 1;
				this.stage.addActor(this.giftPopup);
				GameController.platform.record(1);
			} else {
				// The message goes onto the fixed stage of the current screen, which is cast to
				// MapScreen.
				GameController.instance.showPopupOnStage(((MapScreen) this.game.getScreen()).stage, null,
						GameController.languageBundle.get("popupSendGift.textChapterOneMap"), false, null);
			}
		} else if (this.game.timeRemaining > 0) {
			// While a play request is pending, a tap on another level opens nothing.
			if (!this.playRequested) {
				if (this.levelPopup == null) {
					this.levelPopup = new FriendListPopup(AppSettings.screenWidth, AppSettings.screenHeight, this.popupAtlas, this.font, this.font, this.game, index + 1);
				} else {
					this.levelPopup.setChapterNumber(index + 1);
				}
				this.stage.addActor(this.levelPopup);
				// The popup is reused, so its button's listeners are cleared and set again,
				// keeping only one PlayButtonListener however often the popup opens.
				this.levelPopup.soundButton.clearListeners();
				this.levelPopup.soundButton.attachClickListener();
				this.levelPopup.soundButton.addListener(new PlayButtonListener(this));
			}
		} else {
			this.game.showPopupOnStage(this.stage, null, AlertPopup.textLifeFail, true, new BackButtonListener(this));
		}
	}

	/**
	 * The label is resized to the new text and recentred with the constructor's formula, so it
	 * stays centred as the number of digits changes.
	 */
	public final void updateMoneyLabel(final String s) {
		this.moneyLabel.setText(s);
		this.moneyLabel.setSize(this.font.getBounds(s).width, this.font.getBounds(s).height);
		this.moneyLabel.setPosition(this.moneyBackground.getX() + this.moneyBackground.getWidth() / 2.0f - this.moneyLabel.getWidth() / 2.0f + 10.0f * AppSettings.getScaleX(), this.moneyBackground.getY() + this.moneyBackground.getHeight() / 2.0f + this.moneyLabel.getHeight() / 2.0f);
	}

	/**
	 * Called once the picture loader has stopped; render then switches to the menu.
	 */
	public final void finishLoading() {
		this.menuRequested = true;
	}
}
