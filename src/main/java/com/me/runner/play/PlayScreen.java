/*
 * Runs the base play screen. show rebuilds the stage with hud, overlay and root groups, and splits
 * the view into two full-height touch panels whose listeners make the player jump or fire.
 * startGame raises running and ready, which gate those listeners and the gameTime clock. Leaving
 * takes two steps: loadAssets unloads this level's music and atlases, queues the destination atlas
 * and menu music, and shows loader images. render then polls the asset manager each frame and,
 * once it reports done, disposes this screen and switches to the menu or map screen chosen by
 * screenType.
 */
package com.me.runner.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.me.runner.data.MapLoader;
import com.me.runner.gamelogic.Collision;
import com.me.runner.gamelogic.GameController;
import com.me.runner.gamelogic.Item;
import com.me.runner.gamelogic.LevelRenderer;
import com.me.runner.gamelogic.ObjectStage;
import com.me.runner.gamelogic.ProgressBarHud;
import com.me.runner.gamelogic.RunnerPlayer;
import com.me.runner.gamelogic.SoundManager;
import com.me.runner.gamelogic.UnitPlane;
import com.me.runner.gamelogic.ItemBar;

import java.util.ArrayList;

import app.game.ui.MapScreen;
import vn.mtx.b.GameApp;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsOrigin;
import vn.mtx.utils.UtilsOrigin.Origin;

public class PlayScreen extends StageScreen {

	/**
	 * Virtual stage size used by show: each touch panel is half of VIEW_WIDTH wide, and the loader
	 * images are centered on half of both values.
	 */
	public static float VIEW_WIDTH = 800;
	public static float DESIGN_HEIGHT = 480;

	/**
	 * Values for screenType. They pick the screen that render switches to after loading, and
	 * SCREEN_MENU also forces the first music-unload branch in loadAssets.
	 */
	public static int SCREEN_MAP = 0, SCREEN_MENU = 1;

	public RunnerPlayer player;
	ProgressBarHud levelLayer;
	ItemBar uiLayer;
	public LevelRenderer backgroundGroup;
	public Group rootGroup, moveGroup, overlayGroup, hudGroup;

	public TextLabel fadeActor;

	/**
	 * Divides loader image sizes in loadAssets. Region sizes are ints, so the division truncates:
	 * a 201-pixel region at divisor 2 becomes 100.
	 */
	public int scaleDivisor = 1;

	public SoundManager controller;
	public int screenType;

	public ArrayList<Collision> collisions = new ArrayList<Collision>();
	public ArrayList<UnitPlane> unitPlanes = new ArrayList<UnitPlane>();
	public ArrayList<Item> items = new ArrayList<Item>();
	public ArrayList<RunnerPlayer> players = new ArrayList<RunnerPlayer>();

	/**
	 * gameTime grows only while running; totalTime grows on every render call.
	 */
	public float gameTime = 0;
	public float totalTime = 0;
	ArrayList<ObjectStage> pendingObjects = new ArrayList<ObjectStage>();
	public ArrayList<ObjectStage> objects = new ArrayList<ObjectStage>();

	ArrayList<TextureRegion> regions = new ArrayList<TextureRegion>();

	protected GameController game;
	/**
	 * running gates the jump and fire listeners and the gameTime clock; startGame sets it together
	 * with ready.
	 */
	public boolean running = false;
	public boolean ready = false;
	/**
	 * When set, the map screen opened after loading gets its last-played level restored, and then
	 * the flag is cleared.
	 */
	public boolean restoreMapState = false;

	boolean disposing = false;
	/**
	 * assetsRequested makes loadAssets act only once and makes render poll the asset manager;
	 * transitionDone stops render from switching screens a second time.
	 */
	boolean assetsRequested = false;
	boolean transitionDone = false;

	FPSLogger fpsLogger = new FPSLogger();
	float timer = 0;

	public PlayScreen(GameApp app, String screenName, int screenType) {
		super(app, screenName);

		this.screenType = screenType;

		initialize();

		// The app must be a GameController, or this cast throws ClassCastException.
		this.game = (GameController) getApp();
		GameController.onEndEvent();
		GameController.onResumeEvent();
		GameController.onScoreEvent();

		// smaller loader images on narrow screens
		if (AppSettings.screenWidth <= 400) {
			// Narrow screens, with a width of 400 or less, halve the loader images drawn by
			// loadAssets.
			scaleDivisor = 2;
		}
	}

	public final GameController getGame() {
		return game;
	}

	@Override
	public void show() {
		super.show();

		getStage().c();

		// The new stage is sized VIEW_WIDTH by DESIGN_HEIGHT and takes all input, so the panel
		// coordinates below are in those units rather than pixels.
		stage = new Stage(VIEW_WIDTH, DESIGN_HEIGHT);
		Gdx.input.setInputProcessor(stage);

		camera = (OrthographicCamera) stage.getCamera();

		// hudGroup and overlayGroup are added before rootGroup and never take touches, so touches
		// reach the panels inside rootGroup.
		hudGroup = new Group();
		hudGroup.setTouchable(Touchable.disabled);
		stage.addActor(hudGroup);

		overlayGroup = new Group();
		overlayGroup.setTouchable(Touchable.disabled);
		stage.addActor(overlayGroup);

		rootGroup = new Group();
		stage.addActor(rootGroup);
		// Aligns rootGroup with the camera's lower-left corner: a camera centered at (400, 240)
		// with an 800 by 480 viewport gives (0, 0). render repeats this every frame.
		rootGroup.setX(camera.position.x - camera.viewportWidth / 2);
		rootGroup.setY(camera.position.y - camera.viewportHeight / 2);

		// Play panel
		Image imgPanel = new Image(GameController.getMainAtlas().findRegion("play/null"));
		// The left panel spans x 0 to 400 in design units and drives jumping; the right panel
		// below spans 400 to 800 and drives firing.
		imgPanel.setX(0);
		imgPanel.setY(0);
		imgPanel.setWidth(VIEW_WIDTH / 2);
		imgPanel.setHeight(DESIGN_HEIGHT);
		rootGroup.addActor(imgPanel);
		imgPanel.addListener(new PlayTopClickListener(this));

		// Play panel2
		Image imgPanel2 = new Image(GameController.getMainAtlas().findRegion("play/null"));
		imgPanel2.setX(VIEW_WIDTH / 2);
		imgPanel2.setY(0);
		imgPanel2.setWidth(VIEW_WIDTH / 2);
		imgPanel2.setHeight(DESIGN_HEIGHT);
		rootGroup.addActor(imgPanel2);
		imgPanel2.addListener(new PlayBottomClickListener(this));

		// moveGroup sits inside rootGroup, so it follows the camera; startGame gives it an action
		// when play begins.
		moveGroup = new Group();
		moveGroup.setX(0);
		moveGroup.setY(0);
		rootGroup.addActor(moveGroup);

		// Built here, after the constructor has set game, because SoundManager receives it.
		this.controller = new SoundManager(this, game);

	}

	/**
	 * Requires show to have run and levelLayer and uiLayer to be set, since they are used without
	 * a null check.
	 */
	public void startGame() {
		moveGroup.addAction(Actions.b(0, -200));

		levelLayer.slideIn();
		uiLayer.moveLeft();

		running = true;
		ready = true;

		controller.playStartRun();
	}

	@Override
	public void pause() {
	}

	public void onLoadComplete() {
	}

	/**
	 * Called by the subclasses as the last step of their show(), once their actors are in place.
	 */
	public void finishSetup() {
	}

	/**
	 * Starts leaving the screen; render finishes the switch once the queued assets are loaded.
	 */
	public void loadAssets() {
		disposing = true;

		// The asset requests below run only on the first call; later calls only repeat
		// onResumeEvent.
		if (assetsRequested == false) {
			GameController.screen = null;
			assetsRequested = true;
			// Creates the loading images on first use.
			if (GameController.loadingImage == null) {
				game.createLoadingIndicator();
			}

			TextureRegion region = GameController.loadingImage.getRegion();
			float width = region.getRegionWidth() / scaleDivisor;
			float height = region.getRegionHeight() / scaleDivisor;
			ImageActor background = new ImageActor(width, height, false);
			background.setRegion(region, true);
			// Centers the image on the 800 by 480 stage: a 128 by 128 image lands at (336, 176).
			background.setPosition(VIEW_WIDTH / 2 - background.getWidth() / 2, DESIGN_HEIGHT / 2 - background.getHeight() / 2);
			UtilsOrigin.setOrigin(background, Origin.CENTER);
			background.addAction(Actions.b(Actions.c(-360, 3)));
			rootGroup.addActor(background);

			region = GameController.loadingTextImage.getRegion();
			width = region.getRegionWidth() / scaleDivisor;
			height = region.getRegionHeight() / scaleDivisor;
			ImageActor bottom = new ImageActor(width, height, false);
			bottom.setRegion(region, true);
			// The text image is placed from the first image's box, 50 units lower, not from its
			// own size.
			bottom.setPosition(VIEW_WIDTH / 2 - background.getWidth() / 2, DESIGN_HEIGHT / 2 - background.getHeight() / 2 - 50);
			rootGroup.addActor(bottom);

			// Chooses which level music to unload. charLevel 0 or a menu-bound screen use the
			// first track, levels 1 to 3 map to their own tracks, and any other value falls to the
			// last one.
			if (MapLoader.charLevel == 0 || screenType == PlayScreen.SCREEN_MENU) {
				game.getAssets().getManager().unload("sound/dai_duong_lam.ogg");
			} else if (MapLoader.charLevel == 1) {
				game.getAssets().getManager().unload("sound/truc_hien_vien.ogg");
			} else if (MapLoader.charLevel == 2) {
				game.getAssets().getManager().unload("sound/hoa_diem_son.ogg");
			} else if (MapLoader.charLevel == 3) {
				game.getAssets().getManager().unload("sound/bac_bang_cung.ogg");
			} else {
				game.getAssets().getManager().unload("sound/dinh_tay_thien.ogg");
			}

			// largeScreen chooses between the outputSD and output atlas folders. Both branches
			// unload the level atlas picked by charLevel and then the shared Play atlas; a
			// charLevel outside 0 to 4 unloads no level atlas.
			if (!GameController.largeScreen) {
				switch (MapLoader.charLevel) {
					case 0:
						game.getAssets().getManager().unload("MyDataPacker/outputSD/Playddl.txt");
						break;

					case 1:
						game.getAssets().getManager().unload("MyDataPacker/outputSD/Playthv.txt");
						break;

					case 2:
						game.getAssets().getManager().unload("MyDataPacker/outputSD/Playhds.txt");
						break;

					case 3:
						game.getAssets().getManager().unload("MyDataPacker/outputSD/Playbbc.txt");
						break;

					case 4:
						game.getAssets().getManager().unload("MyDataPacker/outputSD/Playdtt.txt");
						break;

				}

				game.getAssets().getManager().unload("MyDataPacker/outputSD/Play.txt");
				// Queues the atlas for the destination screen. render fetches it by the same path,
				// so the path and the largeScreen branch must match there.
				if (this.screenType == PlayScreen.SCREEN_MENU) {
					game.getAssets().getManager().load("MyDataPacker/outputSD/Menu.txt", TextureAtlas.class);
				} else if (this.screenType == PlayScreen.SCREEN_MAP) {
					game.getAssets().getManager().load("MyDataPacker/outputSD/mapsaga.txt", TextureAtlas.class);
				}

			} else {
				switch (MapLoader.charLevel) {
					case 0:
						game.getAssets().getManager().unload("MyDataPacker/output/Playddl.txt");
						break;

					case 1:
						game.getAssets().getManager().unload("MyDataPacker/output/Playthv.txt");
						break;

					case 2:
						game.getAssets().getManager().unload("MyDataPacker/output/Playhds.txt");
						break;

					case 3:
						game.getAssets().getManager().unload("MyDataPacker/output/Playbbc.txt");
						break;

					case 4:
						game.getAssets().getManager().unload("MyDataPacker/output/Playdtt.txt");
						break;

				}

				game.getAssets().getManager().unload("MyDataPacker/output/Play.txt");
				if (this.screenType == PlayScreen.SCREEN_MENU) {
					game.getAssets().getManager().load("MyDataPacker/output/Menu.txt", TextureAtlas.class);
				} else if (this.screenType == PlayScreen.SCREEN_MAP) {
					game.getAssets().getManager().load("MyDataPacker/output/mapsaga.txt", TextureAtlas.class);
				}
			}
			// The menu music is queued for both destinations.
			game.getAssets().getManager().load("sound/nhacMenu.ogg", Music.class);
		}
		GameController.onResumeEvent();
	}

	@Override
	public void render(float delta) {

		fpsLogger.log();

		if (assetsRequested) {
			// update() returns true once every queued asset is loaded; transitionDone limits the
			// switch to a single time even if update keeps returning true.
			if (game.getAssets().getManager().update() && !transitionDone) {
				// This screen is disposed before the next screen is built and set.
				dispose();
				assetsRequested = false;
				if (this.screenType == PlayScreen.SCREEN_MENU) {
					MenuScreen menuScreen = new MenuScreen(getApp(), "Menu Screen");
					game.setScreen(menuScreen);
				} else if (this.screenType == PlayScreen.SCREEN_MAP) {
					TextureAtlas atlas2;
					// Must match the path queued in loadAssets for the same largeScreen value, or
					// get fails because that atlas was never loaded.
					if (GameController.largeScreen) {
						atlas2 = (TextureAtlas) game.getAssets().getManager().get("MyDataPacker/output/mapsaga.txt");
					} else {
						atlas2 = (TextureAtlas) game.getAssets().getManager().get("MyDataPacker/outputSD/mapsaga.txt");
					}
					MapScreen mapScreen = new MapScreen(game, "map screen", atlas2);
					game.setScreen(mapScreen);
					if (restoreMapState) {
						// Restores the level number at 20 per charLevel: charLevel 1 with
						// mapVariant 4 gives 1 * 20 + 4 + 1 = 25.
						mapScreen.lastPlayedLevel = MapLoader.charLevel * 20 + MapLoader.mapVariant + 1;
						mapScreen.unlockNextLevel(mapScreen.currentLevel - 2);
						restoreMapState = false;
					}
				}
				transitionDone = true;
			}
		}

		totalTime += delta;

		// Keeps rootGroup pinned to the camera's lower-left corner, so the panels stay under the
		// view if the camera moves.
		rootGroup.setX(camera.position.x - camera.viewportWidth / 2);
		rootGroup.setY(camera.position.y - camera.viewportHeight / 2);

		if (running) {
			gameTime += delta;
		}
		// isKeyPressed stays true on every frame the key is held, so onBack runs once per frame
		// until the key is released.
		if (this.isBackKeyEnabled()) {
			if (Gdx.input.isKeyPressed(Keys.BACK)) {
				onBack();
			}
		}
	}

	/**
	 * Needs show to have run and player, backgroundGroup, levelLayer and uiLayer to be set, as
	 * each is used without a null check. Groups are handled first and the stage comes last.
	 */
	@Override
	public void dispose() {
		super.dispose();
		// Children are visited from the highest index down, and then the group itself; the same
		// pattern repeats for each group below.
		for (int i = hudGroup.getChildren().size - 1; i >= 0; i--) {
			hudGroup.getChildren().a(i).e();
		}
		hudGroup.e();
		for (int i = player.arrowGroup.getChildren().size - 1; i >= 0; i--) {
			player.arrowGroup.getChildren().a(i).e();
		}
		player.arrowGroup.e();
		// Each player's effectGroup children are visited in ascending order, then the group, then
		// the player.
		for (int i = players.size() - 1; i >= 0; i--) {
			for (int j = 0; j < players.get(i).effectGroup.getChildren().size; j++) {
				players.get(i).effectGroup.getChildren().a(j).e();
			}
			players.get(i).effectGroup.e();
			players.get(i).e();
		}
		// Clears the list so it no longer holds the players.
		players.clear();

		for (int i = backgroundGroup.getChildren().size - 1; i >= 0; i--) {
			backgroundGroup.getChildren().a(i).e();
		}
		backgroundGroup.e();

		for (int i = overlayGroup.getChildren().size - 1; i >= 0; i--) {
			overlayGroup.getChildren().a(i).e();
		}
		overlayGroup.e();

		for (int i = moveGroup.getChildren().size - 1; i >= 0; i--) {
			moveGroup.getChildren().a(i).e();
		}
		moveGroup.e();

		levelLayer.barFont.c();

		for (int i = levelLayer.getChildren().size - 1; i >= 0; i--) {
			levelLayer.getChildren().a(i).e();
		}
		levelLayer.e();
		for (int i = uiLayer.getChildren().size - 1; i >= 0; i--) {
			uiLayer.getChildren().a(i).e();
		}
		uiLayer.e();
		for (int i = rootGroup.getChildren().size - 1; i >= 0; i--) {
			rootGroup.getChildren().a(i).e();
		}
		rootGroup.e();
		for (int i = stage.getActors().size - 1; i >= 0; i--) {
			stage.getActors().a(i).e();
		}
		stage.getActors().d();
		stage.c();

		// This only asks the JVM for a collection, which may not run.
		System.gc();
	}

	/**
	 * Delegates to uiLayer, so uiLayer must be set.
	 */
	public final void refreshUi() {
		this.uiLayer.refreshCounts();
	}
}
