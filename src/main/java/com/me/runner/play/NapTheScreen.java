/*
 * Top-up screen that shows a TopUpPopup over the NapThe atlas and, on back, moves to the screen
 * chosen by nextScreen: 0 the saga MapScreen, 1 the UpgradeScreen, 2 the MenuScreen. onBack hands
 * the destination atlas to the app's asset manager and sets transitioning. render then polls the
 * manager every frame; once it reports ready, render builds the destination, makes it current and
 * disposes this screen.
 */
package com.me.runner.play;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

import app.game.ui.MapScreen;
import com.me.runner.gamelogic.GameController;
import com.me.runner.upgrade.TopUpPopup;
import vn.mtx.b.GameApp;
import vn.mtx.screen.AppScreen;
import vn.mtx.settings.AppSettings;

public final class NapTheScreen extends AppScreen {
	public TopUpPopup mainStage;
	/**
	 * Set by onBack and loadMenuAtlas. render only polls while it is true, and onBack ignores
	 * presses while it is true.
	 */
	private boolean transitioning;
	
	/**
	 * Used for nextScreen 2. It passes Touchable.disabled and sets transitioning before handing
	 * over the menu atlas path, so render starts polling on the next frame. Only the large-screen
	 * branch also adds a one-second AlphaAction to the stage.
	 */
	public void loadMenuAtlas() {
		getStage().j().a(Touchable.disabled);
		transitioning = true;
		if (!GameController.largeScreen) {
			getApp().getAssets()
			.getManager()
			.b("MyDataPacker/outputSD/Menu.txt",
					TextureAtlas.class);
		}
		else{
	                AlphaAction action = Actions.a(1.0f);
	                getStage().j().a(Touchable.disabled);
	                getStage().a(action);
	                getApp().getAssets()
	                .getManager()
	                .b("MyDataPacker/output/Menu.txt",
	                        TextureAtlas.class);
	        }
	}

	private TextureAtlas atlas;

	/**
	 * Destination after the top-up: 0 map, 1 upgrade, 2 menu. Any other value makes onBack pass
	 * its checks without starting a switch.
	 */
	public int nextScreen = 0;
	public boolean paused = false;

	public NapTheScreen(GameApp aApp, String aName) {
		super(aApp, aName);
		this.setClearColor(0.1f, 0.1f, .1F);

		if (!GameController.largeScreen) {
			atlas = (TextureAtlas) (getAssets()
					.a("MyDataPacker/outputSD/NapThe.txt"));
		} else {
			atlas = (TextureAtlas) (getAssets()
					.a("MyDataPacker/output/NapThe.txt"));
		}
		setBackground(atlas.a("NapThe/background"));
		
		GameController.onEndEvent();
		GameController.onResumeEvent();
		mainStage=new TopUpPopup(AppSettings.screenWidth,AppSettings.screenHeight,atlas,(GameController)getApp(),this);
		getStage().a(mainStage);
		initialize();
	}

	@Override
	public final void dispose() {
		super.dispose();
		mainStage.releaseAll();
		getStage().b().d();
	}

	@Override
	public final void render(float delta) {
		super.render(delta);
		// switches screens once the requested assets are loaded
		if (transitioning) {
			// Nothing happens until the manager's a() returns true. The frame that sees true
			// builds the destination and then reaches the dispose call below.
			if (getApp().getAssets().getManager().a()){
				if (nextScreen == 0) {
					TextureAtlas atlasx;
					if (!GameController.largeScreen) {
						atlasx = (TextureAtlas) (getApp()
								.getAssets()
								.getManager()
								.a("MyDataPacker/outputSD/mapsaga.txt"));
					} else {
						atlasx = (TextureAtlas) (getApp()
								.getAssets()
								.getManager()
								.a("MyDataPacker/output/mapsaga.txt"));
					}

					
					// The map screen takes the mapsaga atlas that onBack handed to the manager.
					// Clearing transitioning stops later frames from polling.
					MapScreen mainmenuScreen= new MapScreen((GameController)getApp(),"ChooseModeScreen",atlasx);
						getApp().setScreen(mainmenuScreen);
						transitioning = false;	
					
				} else if (nextScreen == 1) {

					UpgradeScreen upgradeScreen = new UpgradeScreen(getApp(),
							"UpgradeScreen");
					upgradeScreen.resumeMenu();
					if(GameController.largeScreen)
					{
						upgradeScreen.getStage().j().a(Touchable.disabled);	
						AlphaAction fadein = Actions.b(1.0f);
						// On large screens the upgrade stage starts transparent and untouchable,
						// then fades in over 1s before touch is enabled again.
						upgradeScreen.getStage().a(Actions.a(0.0f));
						upgradeScreen.getStage().a(
								Actions.a(fadein, new UpgradeEnableTouchAction(
										this,upgradeScreen)));
					}
					getApp().setScreen(upgradeScreen);
				}else if (nextScreen == 2) {
					if(transitioning)
					if (getApp().getAssets().getManager().a()){
					MenuScreen menuScreen= new MenuScreen(getApp(),"Menu Screen");
					
					if(GameController.largeScreen)
					{
						// The NapThe atlas is unloaded only on large screens before the menu is
						// created.
						getApp().getAssets()
						.getManager()
						.b("MyDataPacker/output/NapThe.txt");
						
						menuScreen.getStage().j().a(Touchable.disabled);	
						AlphaAction fadein = Actions.b(1.0f);
						menuScreen.getStage().a(Actions.a(0.0f));
						menuScreen.getStage().a(
								Actions.a(fadein, new MenuEnableTouchAction(
										this,menuScreen)));
					}
					getApp().setScreen(menuScreen);
					transitioning = false;	
					}
				}
				dispose();
			}
		
		}
	}

	@Override
	public final void pause() {
		super.pause();
	}

	@Override
	public final void onBack() {
		// While GameController.musicEnabled is set, a back press goes to the platform handler and
		// passes Touchable.enabled instead of navigating; soundEnabled is forced true and the
		// timer is reset.
		if(GameController.musicEnabled){
			GameController.platform.onBackPressed();
			GameController.soundEnabled = true;
			resetTime();
			getStage().j().a(Touchable.enabled);
		}else
		{
			if(!paused){
			super.onBack();
			// an open top-up grid is closed first
			if(!getStage().j().B().a(mainStage.grid, false)){

				// The one-second guard and the transitioning check stop a repeated press from
				// handing over a second load. Example: a press at 0.6 s does nothing; at 1.4 s
				// with nextScreen 0, the map load starts.
				if ((!transitioning) && getTime() > 1.0f){
					
					if (nextScreen == 0) {	
						// For nextScreen 0, touch is set to disabled and the loading overlay is
						// drawn. Then the NapThe path and the mapsaga atlas are passed to the
						// manager.
						getStage().j().a(Touchable.disabled);	
						((GameController)getApp()).drawLoadingOverlay(getStage());
						if (!GameController.largeScreen) {
							getApp().getAssets().getManager()
							.b("MyDataPacker/outputSD/NapThe.txt");
							getApp().getAssets()
							.getManager()
							.b("MyDataPacker/outputSD/mapsaga.txt",
									TextureAtlas.class);
						} else {
							getApp().getAssets().getManager()
							.b("MyDataPacker/output/NapThe.txt");
							getApp().getAssets().getManager()
							.b("MyDataPacker/output/mapsaga.txt",
									TextureAtlas.class);	
						}

						transitioning = true;
					} else if (nextScreen == 1) {
						// nextScreen 1 follows the same pattern with the MoTa atlas, but it draws
						// no overlay and leaves touch unchanged.
						if (!GameController.largeScreen) {
							getApp().getAssets().getManager()
							.b("MyDataPacker/outputSD/NapThe.txt");
							getApp().getAssets()
							.getManager()
							.b("MyDataPacker/outputSD/MoTa.txt",
									TextureAtlas.class);
						} else {	
							getApp().getAssets().getManager()
							.b("MyDataPacker/output/NapThe.txt");
							getApp().getAssets().getManager()
							.b("MyDataPacker/output/MoTa.txt",
									TextureAtlas.class);	
						}
						transitioning = true;
					}else if (nextScreen == 2) {
						((GameController)getApp()).drawLoadingOverlay(getStage());
						// loadMenuAtlas sets transitioning itself.
						loadMenuAtlas();
						}
				}

			}else
			{

				// Resetting the timer restarts the one-second guard for the next press.
				resetTime();
				getStage().j().B().c(mainStage.grid, false);
				((GameController) getApp()).hideOverlay();
			}
		}

		}
	}
}
