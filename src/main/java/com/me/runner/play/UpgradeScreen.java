/*
 * Builds the upgrade screen from the MoTa atlas, whose folder follows largeScreen: a background,
 * the upgrade panel, and a back button, money display and lives caption that each get a click
 * listener. Leaving is requested by setting goToMapRequested, exitRequested or openTopUpRequested.
 * render checks these every frame and, once the asset manager reports loading done, disposes this
 * screen and sets the map, menu or top-up screen. onBack sets exitRequested after swapping MoTa
 * for the Menu atlas. pause and resume both save the settings and the encoded level data.
 */
package com.me.runner.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.me.runner.codec.LevelCodec;
import com.me.runner.codec.Tuning;
import com.me.runner.card.SettingsStore;
import com.me.runner.gamelogic.GameController;
import com.me.runner.popup.CaptionLabel;
import com.me.runner.popup.ToggleButton;

import app.game.ui.MapScreen;
import vn.mtx.b.GameApp;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;
import vn.mtx.screen.AppScreen;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.ScreenUtils;
import vn.mtx.utils.UtilsAssets;
import vn.mtx.utils.UtilsAssets.Filter;
import vn.mtx.utils.UtilsOrigin;
import vn.mtx.utils.UtilsOrigin.Origin;

public final class UpgradeScreen extends AppScreen {
	
	private TextureAtlas atlas;

	public ImageActor background, moneyBg;
	public ToggleButton backButton;
	public com.me.runner.upgrade.UpgradeScreen panel;

	public TextLabel moneyLabel;
	public CaptionLabel lifeButton;
	public BitmapFont numberFont, smallFont;

	private boolean exitRequested = false;

	public int mode = 1;
	public boolean goToMapRequested = false, buttonsLocked = false, openTopUpRequested = false;

	public Sound  clickSound, upgradeSound;

	public Music menuMusic;

	public UpgradeScreen(GameApp app, String screenName) {
		super(app, screenName);

		// Two separate font objects are loaded from the same file; setMoneyText sizes the label
		// with numberFont.
		smallFont = UtilsAssets.loadFont("data/UTMs721", Filter.Linear_Linear);
		numberFont = UtilsAssets.loadFont("data/UTMs721", Filter.Linear_Linear);
		// These sounds and the menu music must already be in the asset store when the screen is
		// built.
		clickSound = getAssets().get("sound/btnClick.ogg", Sound.class);
		upgradeSound = getAssets().get("sound/btnNangCapDo.ogg", Sound.class);
		menuMusic = getAssets().get("sound/nhacMenu.ogg", Music.class);

		initialize();
		setClearColor(0.1f, 0.1f, 0.1f);

		// largeScreen selects the output atlas folder, otherwise outputSD. Every load and unload
		// of MoTa in this class follows the same rule.
		if (!GameController.largeScreen) {
			atlas = (TextureAtlas) getAssets().get("MyDataPacker/outputSD/MoTa.txt");
		} else {
			atlas = (TextureAtlas) getAssets().get("MyDataPacker/output/MoTa.txt");
		}

		TextureRegion region = atlas.findRegion("ChooseMode/bgChooseMode");
		float width = region.getRegionWidth();
		float height = region.getRegionHeight();
		background = new ImageActor(width, height, false);
		background.setRegion(region, true);
		background.f(AppSettings.getScaleX(), AppSettings.getScaleY());
		getStage().addActor(background);

		float viewWidth = AppSettings.screenWidth;
		float viewHeight = AppSettings.screenHeight;

		// The panel gets the full screen size and this screen. It is added after the background,
		// so it draws above it.
		panel = new com.me.runner.upgrade.UpgradeScreen(viewWidth, viewHeight, atlas, (GameController) getApp(), this);
		panel.buildTabs();
		panel.restoreAvatarPanel();
		panel.hideTabs();
		getStage().addActor(panel);

		// The language decides which back-button image set is used.
		if (GameController.langCode.equals(GameController.langPrimary)) {
			region = atlas.findRegion("NangCap/btnBackOff");
			width = region.getRegionWidth();
			height = region.getRegionHeight();
			backButton = new ToggleButton(width, height, true);
			backButton.setOnRegion(atlas.findRegion("NangCap/btnBackOff"));
			backButton.setOffRegion(atlas.findRegion("NangCap/btnBackOn"));
		} else {
			region = atlas.findRegion("NangCap/en/btnBackOn");
			width = region.getRegionWidth();
			height = region.getRegionHeight();
			backButton = new ToggleButton(width, height, true);
			backButton.setOnRegion(atlas.findRegion("NangCap/en/btnBackOn"));
			backButton.setOffRegion(atlas.findRegion("NangCap/en/btnBackOff"));
		}

		backButton.setState(false);
		backButton.attachClickListener();
		// Offsets are design values scaled to the screen: 10 from the left and 5 from the bottom.
		backButton.setPosition(AppSettings.getScaleX() * 10f, 5 * AppSettings.getScaleY());
		getStage().addActor(backButton);

		region = atlas.findRegion("NangCap/moneyBg");
		width = region.getRegionWidth();
		height = region.getRegionHeight();
		moneyBg = new ImageActor(width, height, true);
		moneyBg.setRegion(region, true);
		// Anchors moneyBg at the top right, 10 scaled units from the right and 20 from the top. On
		// an 800 by 480 screen at scale 1, a 150 by 40 image lands at (640, 420).
		moneyBg.setPosition(AppSettings.screenWidth - AppSettings.getScaleX() * 10f - moneyBg.getWidth(), AppSettings.screenHeight - 20
				* AppSettings.getScaleY() - moneyBg.getHeight());
		getStage().addActor(moneyBg);

		// The label is sized from numberFont for the text of the current total.
		moneyLabel = new TextLabel(numberFont, numberFont.a(""
				+ GameController.counterA.total()).width, numberFont.a("" + GameController.counterA.total()).height, true);
		moneyLabel.setText(GameController.counterA.total() + "");
		moneyLabel.setTouchable(Touchable.disabled);
		// Centered on moneyBg and shifted 10 scaled units right. setMoneyText repeats this
		// formula, so a change here must be made there too.
		moneyLabel.setPosition(moneyBg.getX() + moneyBg.getWidth() / 2 - moneyLabel.getWidth() / 2
				+ AppSettings.getScaleX() * 10f, moneyBg.getY() + moneyBg.getHeight() / 2
				+ moneyLabel.getHeight() / 2);
		getStage().addActor(moneyLabel);

		// The caption shows the app's timeRemaining value as text.
		String timeString = Integer.toString(((GameController) this.getApp()).timeRemaining);
		TextureAtlas.AtlasRegion lifeRegion = atlas.findRegion("NangCap/lifeBg");
		lifeButton = new CaptionLabel(timeString, lifeRegion);
		// Centered under moneyBg with a gap of 7 scaled units.
		lifeButton.setPosition(moneyBg.getX() + moneyBg.getWidth() / (float) 2 - lifeButton.getWidth() / 2, moneyBg.getY() - 7
				* AppSettings.getScaleY() - lifeButton.getHeight());
		UtilsOrigin.setOrigin(lifeButton, Origin.CENTER);
		lifeButton.h(0.2f * AppSettings.getScale());
		getStage().addActor(lifeButton);

		backButton.addListener(new MoTaClickListener(this));
		moneyBg.addListener(new NapTheClickListener(this));
		lifeButton.addListener(new ShowDialogClickListener(this));

		GameController.onEndEvent();
		GameController.onResumeEvent();

	}

	/**
	 * Clears a pending exit request and restarts the menu music. Mode 3 also hands input to the
	 * panel's avatar panel, while mode 1 leaves input as it is.
	 */
	public final void resumeMenu() {
		exitRequested = false;
		if (mode == 1) {
		} else if (mode == 3) {
			Gdx.input.setInputProcessor(panel.avatarPanel);
		}
		getApp().getAudio().stopMusic();
		getApp().getAudio().playMusic(menuMusic, Tuning.dashFactor);
	}

	/**
	 * Resizes and re-centers the label for the new text, so it stays centered on moneyBg as the
	 * digit count changes.
	 */
	public final void setMoneyText(String moneyString) {
		moneyLabel.setText(moneyString);
		moneyLabel.setSize(numberFont.a(moneyString).width, numberFont.a(
				moneyString).height);
		moneyLabel.setPosition(moneyBg.getX() + moneyBg.getWidth() / 2
				- moneyLabel.getWidth() / 2 + 10 * AppSettings.getScaleX(),
				moneyBg.getY() + moneyBg.getHeight() / 2 + moneyLabel.getHeight()
						/ 2);
	}

	@Override
	public final void render(float delta) {
		super.render(delta);

		// Waits for both the asset manager and a check on the stage root before switching to the
		// map.
		if (goToMapRequested) {
			if (getApp().getAssets().getManager().update()
					&& getStage().getRoot().b().size == 0) {
				dispose();

				TextureAtlas atlas2;
				// Follows the same folder rule as the constructor: largeScreen picks output,
				// otherwise outputSD.
				if (GameController.largeScreen)
					atlas2 = (TextureAtlas) getApp().getAssets().getManager().get("MyDataPacker/output/mapsaga.txt");
				else
					atlas2 = (TextureAtlas) getApp().getAssets().getManager().get("MyDataPacker/outputSD/mapsaga.txt");

				final MapScreen mapScreen = new MapScreen((GameController) getApp(), "map screen",
						atlas2);

				// Only on large screens: MoTa is unloaded here, and the new screen fades in from
				// alpha 0 with touch turned off until the fade ends.
				if (GameController.largeScreen) {
					getApp().getAssets().getManager().unload("MyDataPacker/output/MoTa.txt");

					mapScreen.getStage().getRoot().setTouchable(Touchable.disabled);
					AlphaAction action = Actions.b(1f);
					mapScreen.getStage().addAction(Actions.a(0));
					EnableTouchAction2 enableTouch = new EnableTouchAction2(
							this, mapScreen);
					mapScreen.getStage().addAction(Actions.a(action, enableTouch));
				}
				// On small screens MoTa stays loaded and the map screen is shown without the fade.
				getApp().setScreen(mapScreen);

				goToMapRequested = false;
			}
		}
		// The menu switch waits only for the asset manager, with no stage-root check;
		// selectedChapter is reset after the new screen is set.
		if (exitRequested) {
			if (getApp().getAssets().getManager().update()) {
				dispose();

				MenuScreen menuScreen = new MenuScreen(getApp(), "MenuScreen");

				getApp().setScreen(menuScreen);
				((GameController) getApp()).selectedChapter = 0;
				exitRequested = false;
			}
		}
		// Uses the same gating as the map switch. The music stops first, then the language chooses
		// the top-up screen, and its field is set to 1 in either case.
		if (openTopUpRequested) {
			if (getApp().getAssets().getManager().update()
					&& getStage().getRoot().b().size == 0) {
				dispose();
				getApp().getAudio().stopMusic();

				AppScreen nextScreen;
				if (GameController.langCode.equals(GameController.langPrimary)) {
					nextScreen = new NapTheScreen(getApp(), "NapTien");
					((NapTheScreen) nextScreen).nextScreen = 1;
				} else {
					nextScreen = new TopUpScreen(getApp(), "NapTien");
					((TopUpScreen) nextScreen).mode = 1;
				}

				if (GameController.largeScreen) {
					getApp().getAssets().getManager().unload("MyDataPacker/output/MoTa.txt");

					nextScreen.getStage().getRoot().setTouchable(Touchable.disabled);
					AlphaAction action = Actions.b(1f);
					nextScreen.getStage().addAction(Actions.a(0));
					EnableTouchScreenAction enableTouch = new EnableTouchScreenAction(
							this, nextScreen);
					nextScreen.getStage().addAction(Actions.a(action, enableTouch));
				}

				getApp().setScreen(nextScreen);
				openTopUpRequested = false;
			}
		}
	}

	@Override
	public final void onBack() {
		super.onBack();

		// Ignored while buttons are locked, while an exit is already pending, or while getTime()
		// is at most 0.5, so one press cannot queue the unloads twice.
		if (!(buttonsLocked) && !exitRequested && getTime() > 0.5f) {

			getStage().getRoot().setTouchable(Touchable.disabled);
			((GameController) getApp()).selectedChapter = 0;
			getStage().getRoot().setTouchable(Touchable.disabled);

			// Swaps MoTa for the Menu atlas in the folder that largeScreen selects; render's exit
			// branch waits for this load.
			if (!GameController.largeScreen) {
				getApp().getAssets().getManager().unload("MyDataPacker/outputSD/MoTa.txt");
				getApp().getAssets().getManager().load("MyDataPacker/outputSD/Menu.txt", TextureAtlas.class);
			} else {
				getApp().getAssets().getManager().unload("MyDataPacker/output/MoTa.txt");
				getApp().getAssets().getManager().load("MyDataPacker/output/Menu.txt", TextureAtlas.class);
			}
			getApp().getAssets().getManager().unload("sound/btnNangCapDo.ogg");

			((GameController) getApp()).drawLoadingOverlay(getStage());
			// render picks this up and switches to the menu once the load finishes.
			exitRequested = true;
		}
	}

	@Override
	public final void dispose() {
		// Only panel is checked for null; the other actors and fonts are used directly, so the
		// constructor must have finished.
		super.dispose();
		if (panel != null) {
			panel.release();
		}

		this.background.e();
		this.moneyBg.e();
		this.backButton.e();
		this.moneyLabel.e();
		this.lifeButton.dispose();
		this.numberFont.c();
		this.smallFont.c();

		// Clears the app's current popup only when one exists.
		if (((GameController) getApp()).currentPopup != null) {
			((GameController) getApp()).clearPopup();
		}

		getStage().getActors().d();

		ScreenUtils.releaseScreen(this);

		// This only asks the JVM for a collection.
		System.gc();
	}

	@Override
	public final void pause() {
		super.pause();

		// Saves the settings, then the level grid as encoded rows, then the list data as an
		// encoded table.
		SettingsStore.saveGameState(((GameController) getApp()).settingsData);
		SettingsStore.saveSetting2(LevelCodec.encodeRows(((GameController) getApp()).levelGrid));
		SettingsStore.saveSetting1(LevelCodec.encodeTable(((GameController) getApp()).listData));
	}

	@Override
	public final void resume() {
		super.resume();

		// Repeats the same three saves done in pause.
		SettingsStore.saveGameState(((GameController) getApp()).settingsData);

		SettingsStore.saveSetting2(LevelCodec.encodeRows(((GameController) getApp()).levelGrid));
		SettingsStore.saveSetting1(LevelCodec.encodeTable(((GameController) getApp()).listData));
	}
}
