/*
 * Splash screen that loads a loading atlas through its own AssetManager, then slides a character
 * region across the screen while the splash image grows with it. On the first frame that manager
 * reports ready, render builds the image actor. It switches to MoreGameScreen with fades once both
 * managers report ready and the minimum duration has passed; the transitioned flag makes that
 * switch happen only once.
 */
package com.me.runner.play;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.utils.Array;

import com.me.runner.gamelogic.GameController;
import vn.mtx.b.GameApp;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.screen.AppScreen;
import vn.mtx.e.FadeScreen;
import vn.mtx.settings.AppSettings;

public final class SplashScreen extends FadeScreen {
	int progress;
	private ImageActor splashStage;
	private TextureRegion characterRegion;
	private TextureRegion screenRegion;
	int offset;

	private boolean transitioned;

	boolean active = false;
	 AssetManager assets;

	private int counter;
	boolean ready;
	float minElapsed;
	boolean finished;
	Array<TextureRegion> regions;

	public SplashScreen(GameApp aApp, String aName) {
		super(aApp, aName);
		this.transitioned = false;
		counter = 0;
		ready = false;
		progress = 1;
		minElapsed = 0;
		finished = false;
		this.setClearColor(1, 1, 1);
		regions = new Array<TextureRegion>();
		assets = new AssetManager();
		assets.b("data/loading.txt", TextureAtlas.class);
		// The splash stays at least two seconds. deactivate lowers this minimum to zero, so the
		// switch then waits only for loading.
		this.setMinDuration(2.0f);
	}

	@Override
	public final void deactivate() {
		this.setClearColor(0.1f, 0.1f, 0.1f);

		setMinDuration(0f);
	}

	@Override
	public final void render(float delta) {
		super.render(delta);

		if (splashStage != null) {
			if (ready) {
				if (!finished) {
					// the splash image grows with the character's position
					if (progress < 800 && offset > -characterRegion.m()
							* AppSettings.getScale() / 2) {
						screenRegion.a(progress);
						splashStage.d(progress * AppSettings.getScale());

						progress = (int) ((offset + characterRegion.m()
								* AppSettings.getScale() / 2) / AppSettings.screenWidth * 800);

					} else if (progress >= 800) {
						progress = 800;

						screenRegion.a(progress);
						splashStage.d(progress * AppSettings.getScale());
						finished = true;
						splashStage.resetState();
						splashStage.a(Actions.b(Actions.a(Actions.c(1f),
								Actions.d(1f, 0.5f), Actions.c(1f),
								Actions.d(0.6f, 0.5f))));
					}

				}
				if (offset < AppSettings.screenWidth) {
					getStage().h().a(getStage().h().e().p, getStage().h().e().q,
							getStage().h().e().r, 1);
					getStage().h().b();
					getStage().h().a(
							characterRegion,
							offset,
							110 * AppSettings.getScaleY(),
							0,
							0,
							characterRegion.m(),
							characterRegion.n(),
							AppSettings.getScale(),
							AppSettings.getScale(),
							0f);
					getStage().h().d();
					if (offset < AppSettings.screenWidth) {
						// offset moves by screenWidth times delta each frame, so the character
						// crosses one screen width in about a second. Example: with width 800 and
						// delta 0.016, the cast drops 12.8 to 12.
						offset += (int) (AppSettings.screenWidth / 1f * delta);
					} else {
						offset = (int) AppSettings.screenWidth;
					}
				}

			}
		}
		// The ready flag makes this run once. The character starts at -m(), just off the left
		// edge.
		if (assets.a() && !ready) {
			TextureAtlas atlas = (TextureAtlas) assets.a(
					"data/loading.txt", TextureAtlas.class);
			characterRegion = atlas.a("charaterSplash");
			screenRegion = atlas.a("screenSplash2");

			offset = -characterRegion.m();
			splashStage = new ImageActor(screenRegion.m(),
					screenRegion.n(), true);
			splashStage.setRegion(screenRegion, true);
			
			// On small screens the image is shown at half height and centred with a
			// quarter-height offset.
			if(!GameController.largeScreen)
			{

				splashStage.f(splashStage.t()/2.0f);
				splashStage.a(
						0,
						AppSettings.screenHeight / 2f - splashStage.m() / 4.0f);	
			}else{
				splashStage.a(
						0,
						AppSettings.screenHeight / 2f - splashStage.m() / 2.0f);	
			}

			splashStage.resetState();
			splashStage.a(Actions.d(0.6f, 0));
			screenRegion.a(progress);
			splashStage.d(progress);
			getStage().a(
					splashStage);
			ready = true;

		}

		if (ready && getApp().getAssets().getManager().a() && getTime() > getMinDuration() && !transitioned){
			{
				AppScreen aNextScreen = new MoreGameScreen(getApp(),
						"MoreScreen");
				aNextScreen.getStage().a(Actions.a(0.0f));
				AlphaAction aFadeIn = Actions.a(1.0f);
				AlphaAction aFadeOut = Actions.b(0.5f);

				getApp().switchScreen(this, aFadeIn,
						aNextScreen, aFadeOut);
				transitioned = true;
			}
		}
	}

	@Override
	public final void dispose() {
		splashStage.e();
		assets.d();
	}

}
