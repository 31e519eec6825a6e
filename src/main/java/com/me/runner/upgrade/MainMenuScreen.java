/*
 * Builds the main menu group and runs the hand-off from it to the map screen or to endless play.
 * The constructor picks atlases by largeScreen and regions by langCode, lays out the controls, and
 * attaches listener objects that each receive this menu. a(delta) then polls every frame. Either
 * pendingScreen 5 or the playRequested/playPending pair triggers a screen switch, but only once
 * getManager().a() returns true and the menu stage's j().b().b is 0. refreshLanguage swaps the
 * localized regions, and releaseButtons calls e() on the controls.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;

import app.game.ui.MapScreen;
import com.me.runner.gamelogic.GameController;
import com.me.runner.play.MenuScreen;
import com.me.runner.play.ScreenManager;
import com.me.runner.popup.LanguagePopup;
import com.me.runner.popup.ToggleButton;
import com.me.runner.popup.ToggleButton2;
import vn.mtx.b.GameApp;
import vn.mtx.scene.BaseGroup;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;
import vn.mtx.managers.OptionsManager;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsOrigin;

public final class MainMenuScreen extends BaseGroup {
	/**
	 * Set once the map screen is shown. Since this class never clears pendingScreen, this flag
	 * alone stops the pendingScreen 5 branch from building a second MapScreen on later frames.
	 */
	private boolean mapScreenShown = false;
	// 5 requests the map screen
	public int pendingScreen = 0;

	/**
	 * Padding used for the buttonTable entries; iconSpacing below pads the iconTable entries. Both
	 * are multiplied by AppSettings.getScale() so the gaps grow with the scale factor.
	 */
	private float buttonSpacing = 17.0F * AppSettings.getScale();
	private float iconSpacing = 15.0F * AppSettings.getScale();

	/**
	 * A play switch in a(delta) needs both playRequested and playPending. Only playPending is
	 * cleared after the switch.
	 */
	boolean playRequested = false;
	public boolean playPending = false;
	public boolean busy = false;
	
	public String accessKey = "YOUR_ACCESS_KEY";
	public String signature = "YOUR_SIGNATURE";
	String url_Charging = "http://api.1pay.vn/wap-charging/method?access_key=" + 
							accessKey + "&action=msisdn&backurl=google.com&signature=" + signature;
	
	/**
	 * Supplied by the caller; every menu region is read from it, including after a language change
	 * in refreshLanguage.
	 */
	private TextureAtlas menuAtlas;
	private TextureAtlas popupAtlas;
	GameApp game;
	MenuScreen menuScreen;
	private Table buttonTable;
	private ToggleButton topupButton;
	private ImageActor titleImage;

	private ToggleButton vuotAiButton;
	private ToggleButton moreButton;
	private ToggleButton facebookButton;
	private TextLabel loginButton;

	private Table iconTable;
	ToggleButton soundButton;
	ToggleButton musicButton;

	private ToggleButton linkButton;
	LanguagePopup languagePopup;
	public ToggleButton2 languageButton;

	public MainMenuScreen(float width, float height, TextureAtlas atlas, GameApp app, MenuScreen screen) 
	{
		// Popup atlas choice follows GameController.largeScreen. The small-screen branch reads the
		// outputSD set, the same way the map and play atlases are chosen below.
		super(0.0F, 0.0F, width, height);
		this.menuAtlas = atlas;
		if (!GameController.largeScreen) {
			this.popupAtlas = ((TextureAtlas)screen.getAssets().a("MyDataPacker/outputSD/Popup.txt"));
		}
		else {
			this.popupAtlas = ((TextureAtlas)screen.getAssets().a("MyDataPacker/output/Popup.txt"));
		}
		this.game = app;
		this.menuScreen = screen;


		// The background is stretched over the group's full width and height.
		addBackground(this.menuAtlas.a("Menu/bg"), Scaling.stretch);
		this.buttonTable = new Table();

		TextureRegion region;
		// Any langCode other than langPrimary gets the en regions here, while refreshLanguage
		// swaps only for langPrimary or langFallback. In both branches the button is sized from
		// the region that becomes its off state, and the on/off pairing matches refreshLanguage.
		if (GameController.langCode.equals(GameController.langPrimary)) {
			region = this.menuAtlas.a("Menu/btnSinhTuOn");
			this.topupButton = new ToggleButton(
					region.m(), region.n(), true);

			this.topupButton.setOnRegion(this.menuAtlas.a("Menu/btnSinhTuOff"));
			this.topupButton.setOffRegion(this.menuAtlas.a("Menu/btnSinhTuOn"));
			
			TextureRegion titleTexture = this.menuAtlas.a("Menu/textTDK");
			this.titleImage = new ImageActor(titleTexture.m(), titleTexture.n(), true);
			this.titleImage.setRegion(titleTexture, true);
		}
		else {
			region = this.menuAtlas.a("Menu/en/btnSinhTuOff");

			this.topupButton = new ToggleButton(
					region.m(), region.n(), true);

			this.topupButton.setOnRegion(this.menuAtlas.a("Menu/en/btnSinhTuOn"));
			this.topupButton.setOffRegion(this.menuAtlas.a("Menu/en/btnSinhTuOff"));
			
			TextureRegion titleTexture = this.menuAtlas.a("Menu/textRunningtotheWest");
			this.titleImage = new ImageActor(titleTexture.m(), titleTexture.n(), true);
			this.titleImage.setRegion(titleTexture, true);
		}
		// The origin is centred before the actions below are queued, so they apply about the
		// title's middle rather than its corner.
		UtilsOrigin.setOrigin(titleImage, UtilsOrigin.Origin.CENTER);
		
		this.titleImage.a(
				Actions.b(
						Actions.a( Actions.d(0.3F, 0.3F, 0.5F, Interpolation.I),
								Actions.b(-0.3F, -0.3F, 0.3F), Actions.c(1.5F))));
		
		
		this.topupButton.setState(false);
		this.topupButton.attachClickListener();
		// x centres the button on screenWidth using half its l(); y is 30 times getScaleY().
		this.topupButton.a(
				AppSettings.screenWidth / 2.0F - this.topupButton.l() / 2.0F, 30.0F *  AppSettings.getScaleY());

		if (GameController.langCode.equals(GameController.langPrimary)) {
			TextureRegion vuotAiRegion = new TextureRegion(this.menuAtlas.a("Menu/btnVuotAiOn"));
			this.vuotAiButton = new ToggleButton(
					vuotAiRegion.m(), vuotAiRegion.n(), true);
			this.vuotAiButton.setOnRegion(this.menuAtlas.a("Menu/btnVuotAiOff"));
			this.vuotAiButton.setOffRegion(this.menuAtlas.a("Menu/btnVuotAiOn"));
		} else {
			TextureRegion vuotAiRegion = new TextureRegion(this.menuAtlas.a("Menu/en/btnVuotAiOff"));
			this.vuotAiButton = new ToggleButton(
					vuotAiRegion.m(), vuotAiRegion.n(), true);
			this.vuotAiButton.setOnRegion(this.menuAtlas.a("Menu/en/btnVuotAiOn"));
			this.vuotAiButton.setOffRegion(this.menuAtlas.a("Menu/en/btnVuotAiOff"));
		}

		this.vuotAiButton.setState(false);
		this.vuotAiButton.attachClickListener();
		
		this.vuotAiButton.a(AppSettings.screenWidth - 220.0F * AppSettings.getScaleX(), 20.0F * AppSettings.getScaleY());

		 // Both buttons go into buttonTable with buttonSpacing. The table is placed 4 scaled units
		 // right of the horizontal centre and 88 scaled units up, then added to this group with c.
		 buttonTable.e(vuotAiButton).a(buttonSpacing);
		 buttonTable.e(topupButton).a(buttonSpacing);
		 buttonTable.a(AppSettings.screenWidth / 2.0F + 4.0F * AppSettings.getScaleX(), 
				 88.0F * AppSettings.getScaleY());
		 c(buttonTable);

		// One region serves as both the on and the off state, and the button starts with
		// setState(true), so its image is the same whatever its state.
		TextureRegion facebookRegion = 
				this.popupAtlas.a("popup/btnFacebook");
		this.facebookButton = new ToggleButton(
				facebookRegion.m(), facebookRegion.n(), true);
		this.facebookButton.setOnRegion(facebookRegion);
		this.facebookButton.setOffRegion(facebookRegion);
		this.facebookButton.setState(true);
		this.facebookButton.attachClickListener();
		this.facebookButton.a(
				AppSettings.screenWidth / 2.0F - this.facebookButton.l() / 2.0F,
				158.0F *  AppSettings.getScaleY());
		c(this.facebookButton);

		this.loginButton = new TextLabel(GameController.bigFont, 
				0.0F, GameController.bigFont.i(),  false);
		// Label text follows signedIn; a(delta) re-applies it every frame so it stays
		// current.
		if (GameController.signedIn) {
			this.loginButton.setText("Logout");
		}
		else
			this.loginButton.setText("Login");
		// Placed relative to facebookButton's j() and k(), offset 70 and 40 in getScale() units,
		// so it follows wherever that button sits.
		this.loginButton.a(
				this.facebookButton.j() + 70.0F * AppSettings.getScale(),
				this.facebookButton.k() + 40.0F * AppSettings.getScale());

		// With touch disabled the label only shows text; input goes to whatever lies beneath it.
		this.loginButton.a(Touchable.disabled);
		c(this.loginButton);

		// moreButton is created only when gameId differs from the listed id, so it may stay null.
		// Every later use, including refreshLanguage and releaseButtons, checks for null first.
		if (!GameController.gameId.equals("TF1 TDK")) {
			if (GameController.langCode.equals(GameController.langPrimary)) {
				TextureRegion moreRegion = new TextureRegion(this.menuAtlas.a("Menu/btnMore"));

				this.moreButton = new ToggleButton(
						moreRegion.m(), moreRegion.n(), true);
				this.moreButton.setOnRegion(this.menuAtlas.a("Menu/btnMoreOff"));
				this.moreButton.setOffRegion(this.menuAtlas.a("Menu/btnMore"));
			} else {
				TextureRegion moreRegion = new TextureRegion(this.menuAtlas.a("Menu/en/btnMoreOff"));
				this.moreButton = new ToggleButton(
						moreRegion.m(), moreRegion.n(), true);
				this.moreButton.setOnRegion(this.menuAtlas.a("Menu/en/btnMore"));
				this.moreButton.setOffRegion(this.menuAtlas.a("Menu/en/btnMoreOff"));
			}
			this.moreButton.setState(false);
			this.moreButton.attachClickListener();

			this.moreButton
					.a(AppSettings.screenWidth - 320.0F * AppSettings.getScaleX(), 8.0F * AppSettings.getScaleY());
			// This runs after c(buttonTable) above, so moreButton joins a table that is already in
			// this group.
			buttonTable.e(moreButton).a(buttonSpacing);
		}

		this.iconTable = new Table();
		TextureRegion sound = new TextureRegion(this.menuAtlas.a("Menu/btnSoundOn"));

		this.soundButton = new ToggleButton(sound.m(), sound.n(), true);
		this.soundButton.setOnRegion(this.menuAtlas.a("Menu/btnSoundOn"));
		this.soundButton.setOffRegion(this.menuAtlas.a("Menu/btnSoundOff"));

		// soundButton's starting state follows OptionsManager.isVibrationOn(), and
		// VibrationToggleListener is the listener attached to it at the end. When that flag is
		// off, toggle() flips the button instead of calling setState(false).
		if (OptionsManager.isVibrationOn())
			this.soundButton.setState(true);
		else
			this.soundButton.toggle();

		this.soundButton.attachClickListener();
		this.iconTable.e(this.soundButton).a(this.iconSpacing);

		TextureRegion music = new TextureRegion(this.menuAtlas.a("Menu/btnMusicOn"));
		this.musicButton = new ToggleButton(music.m(), music.n(), true);
		this.musicButton.setOnRegion(this.menuAtlas.a("Menu/btnMusicOn"));
		this.musicButton.setOffRegion(this.menuAtlas.a("Menu/btnMusicOff"));
		// The same pattern for musicButton, driven by OptionsManager.isMusicOn();
		// SoundToggleListener is attached to this button further down.
		if (OptionsManager.isMusicOn())
			this.musicButton.setState(true);
		else {
			this.musicButton.toggle();
		}
		this.musicButton.attachClickListener();

		this.iconTable.e(this.musicButton).a(this.iconSpacing);

		TextureRegion link = new TextureRegion(this.menuAtlas.a("Menu/btnLinkOn"));

		this.linkButton = new ToggleButton(link.m(), link.n(), true);
		// Both states use btnLinkOff, and the button starts with setState(true), so its image
		// never changes between states.
		this.linkButton.setOnRegion(this.menuAtlas.a("Menu/btnLinkOff"));
		this.linkButton.setOffRegion(this.menuAtlas.a("Menu/btnLinkOff"));
		this.linkButton.setState(true);
		this.linkButton.attachClickListener();

		this.iconTable.e(this.linkButton).a(this.iconSpacing);

		// The icon row is placed 120 scaled units from the left and 45 scaled units below the top
		// edge.
		this.iconTable.a(120.0F * AppSettings.getScaleX(), AppSettings.screenHeight - 45.0F * AppSettings.getScaleY());

		c(this.iconTable);

		this.titleImage.a(Touchable.disabled);
		// Centred horizontally and raised 20 scaled units above the vertical centre. Its touch is
		// disabled above so it never takes clicks meant for controls.
		this.titleImage.a(
				AppSettings.screenWidth / 2.0F - this.titleImage.l() / 2.0F, 
				AppSettings.screenHeight / 2.0F + 20.0F * AppSettings.getScaleY());
		c(this.titleImage);

		// The popup is built here but not added to this group; PopupOpenListener adds it with c
		// when languageButton is touched.
		this.languagePopup = new LanguagePopup(AppSettings.screenWidth, AppSettings.screenHeight, menuScreen, 
				this.menuAtlas, (GameController)this.game);
		
		TextureRegion languageTexture = this.menuAtlas.a("Menu/btnLeanguagesOff"); 
		this.languageButton = 
				new ToggleButton2(
						languageTexture.m() , languageTexture.n() );

		this.languageButton.setOnRegion(this.menuAtlas.a("Menu/btnLeanguagesOff"));
		// The on state uses the ...Off region and the off state uses ...On, and the button starts
		// off. The button is then placed 10 scaled units in from the top-right corner using its
		// image's l() and m().
		this.languageButton.setOffRegion(this.menuAtlas.a("Menu/btnLeanguagesOn"));
		this.languageButton.setState(false);
		
		this.languageButton.a(AppSettings.screenWidth - 10.0F * AppSettings.getScaleX() - this.languageButton.image.l(), 
				 AppSettings.screenHeight - 10.0F * AppSettings.getScaleY() - this.languageButton.image.m());

		c(this.languageButton);
		this.languageButton.a(new PopupOpenListener(this));

		// Each listener is handed this menu, giving it access to the menu's non-private fields
		// such as pendingScreen, playRequested and playPending.
		facebookButton.a(new GameModeToggleListener(this));
		linkButton.a(new ResetListener(this));
		topupButton.a(new PlayButtonListener(this));
		if (this.moreButton != null) {
			this.moreButton.a(new RateAppListener(this));
		}
		vuotAiButton.a(new MapSagaButtonListener(this));
		
		musicButton.a(new SoundToggleListener(this));
		soundButton.a(new VibrationToggleListener(this));
	}

	@Override
	public final void a(float delta) {
		super.a(delta);

		if (GameController.signedIn) {
			this.loginButton.setText("Logout");
		} else {
			this.loginButton.setText("Login");
		}

		// switch screens only once the assets are loaded and the menu has no running actions
		if ((this.pendingScreen != 4) && 
				(this.pendingScreen == 5))
		{
			// The map switch waits for both checks so the menu is left only when the assets report
			// ready and its stage's j().b().b count has dropped to 0.
			if ((this.game.getAssets().getManager().a()) && 
					(this.menuScreen.getStage().j().b().b == 0) && !this.mapScreenShown)
			{
				// Menu resources are released before the map atlas is fetched. The atlas folder
				// follows largeScreen, as with the popup and play atlases.
				this.menuScreen.releaseResources();
				TextureAtlas mapAtlas;
				if (GameController.largeScreen) 	mapAtlas = (TextureAtlas)this.game.getAssets().getManager().a("MyDataPacker/output/mapsaga.txt");
				else 
					mapAtlas = (TextureAtlas)this.game.getAssets().getManager().a("MyDataPacker/outputSD/mapsaga.txt");
				MapScreen mapScreen = new MapScreen((GameController)this.game, "map screen", mapAtlas);
				// On large screens the menu atlas is unloaded, and the map stage starts
				// transparent with input disabled. It fades in over 1 second, and
				// EnableTouchAction2 then restores touch.
				if (GameController.largeScreen)
				{
					this.game.getAssets().getManager().b("MyDataPacker/output/Menu.txt");
					mapScreen.getStage().j().a(Touchable.disabled);
					AlphaAction fadeIn = Actions.b(1.0F);
					mapScreen.getStage().a(Actions.a(0.0F));
					mapScreen.getStage().a(Actions.a(fadeIn, new EnableTouchAction2(this, mapScreen)));
				}

				// The fade and touch actions are queued on the map stage before setScreen, so they
				// are already in place when the map screen first acts.
				this.game.setScreen(mapScreen);
				this.mapScreenShown = true;


			}

		}
		// Endless play uses the same readiness test as the map branch. Clearing playPending at the
		// end keeps this block from running again on the next frame.
		if ((this.playRequested) && 
				(this.game.getAssets().getManager().a()) && 
				(this.playPending) && 
				(this.menuScreen.getStage().j().b().b == 0)) {
			this.menuScreen.releaseResources();
			// A new ScreenManager replaces GameController.screen and shows ENDLESS before the play
			// atlases are set, and its current screen is what setScreen receives below.
			GameController.screen = new ScreenManager(this.game);
			GameController.screen.showScreen(ScreenManager.ENDLESS);
			// Play atlases come from outputSD on small screens. On large screens the Menu atlas is
			// also passed to b, as in the map branch.
			if (!GameController.largeScreen)
			{
				GameController.setMainAtlas((TextureAtlas)this.game.getAssets().getManager().a("MyDataPacker/outputSD/Play.txt"));
				GameController.setSecondAtlas((TextureAtlas)this.game.getAssets().getManager().a("MyDataPacker/outputSD/Playddl.txt"));
			}
			else 
			{
				GameController.setMainAtlas((TextureAtlas)this.game.getAssets().getManager().a("MyDataPacker/output/Play.txt"));
				GameController.setSecondAtlas((TextureAtlas)this.game.getAssets().getManager().a("MyDataPacker/output/Playddl.txt"));
				this.game.getAssets().getManager().b("MyDataPacker/output/Menu.txt");
			}

			this.game.setScreen(GameController.screen.getCurrentScreen());
			this.game.getAudio().stopAll();
			this.playPending = false;
		}
	}

	/**
	 * Re-points the language-dependent regions to the current langCode, using the same on/off
	 * pairing as the constructor. Each button is then reset to off, and
	 * GameController.loadLanguage runs last. A langCode that matches neither langPrimary nor
	 * langFallback leaves the old regions in place but still resets the states and loads.
	 */
	public final void refreshLanguage() {
		if (GameController.langCode.equals(GameController.langPrimary)) {
			this.topupButton.setOnRegion(this.menuAtlas.a("Menu/btnSinhTuOff"));
			this.topupButton.setOffRegion(this.menuAtlas.a("Menu/btnSinhTuOn"));
			
			this.titleImage.setRegion(this.menuAtlas.a("Menu/textTDK"), true);
			
			this.vuotAiButton.setOnRegion(this.menuAtlas.a("Menu/btnVuotAiOff"));
			this.vuotAiButton.setOffRegion(this.menuAtlas.a("Menu/btnVuotAiOn"));

			if (this.moreButton != null) {
				this.moreButton.setOnRegion(this.menuAtlas.a("Menu/btnMoreOff"));
				this.moreButton.setOffRegion(this.menuAtlas.a("Menu/btnMore"));
			}
		}
		else if (GameController.langCode.equals(GameController.langFallback)) {
			this.topupButton.setOnRegion(this.menuAtlas.a("Menu/en/btnSinhTuOn"));
			this.topupButton.setOffRegion(this.menuAtlas.a("Menu/en/btnSinhTuOff"));
			
			this.titleImage.setRegion(this.menuAtlas.a("Menu/textRunningtotheWest"), true);
			
			this.vuotAiButton.setOnRegion(this.menuAtlas.a("Menu/en/btnVuotAiOn"));
			this.vuotAiButton.setOffRegion(this.menuAtlas.a("Menu/en/btnVuotAiOff"));

			if (this.moreButton != null) {
				this.moreButton.setOnRegion(this.menuAtlas.a("Menu/en/btnMore"));
				this.moreButton.setOffRegion(this.menuAtlas.a("Menu/en/btnMoreOff"));
			}
		}

		this.topupButton.setState(false);
		this.vuotAiButton.setState(false);
		if (this.moreButton != null) {
			this.moreButton.setState(false);
		}

		GameController.loadLanguage();
	}

	/**
	 * Calls e() on each control, both tables and the login label, and finally on this group
	 * itself. moreButton is checked for null because it is only created for some gameId values.
	 */
	public final void releaseButtons() {
		if (this.moreButton != null) {
			this.moreButton.e();
		}
		this.topupButton.e();

		this.vuotAiButton.e();
		this.soundButton.e();
		this.musicButton.e();
		this.linkButton.e();
		this.iconTable.e();

		this.buttonTable.e();
		this.facebookButton.e();
		this.loginButton.e();
		e();
	}

}
