/*
 * Screen that builds its actors once, from one atlas held by its own AssetManager. The constructor
 * passes quangcao.txt with TextureAtlas.class to that manager's b call. render then checks
 * assets.a() on each frame until it returns true, creates and positions four ToggleButtons and two
 * ImageActors, adds them to the stage and sets loaded. Click listeners are attached at the end of
 * that same block. dispose calls e() on each actor that exists and d() on the private manager.
 */
package com.me.runner.play;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.me.runner.popup.ToggleButton;
import vn.mtx.b.GameApp;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.screen.AppScreen;

import java.util.Random;

import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsOrigin;
import vn.mtx.utils.UtilsOrigin.Origin;

/**
 * Màn hình Quảng Cáo Game.
 */
public final class MoreGameScreen extends AppScreen {

	private ToggleButton doraemonSprite;
	private ToggleButton kungFuSprite;
	private ToggleButton hakiSprite;
	private ImageActor starButton;
	private ImageActor moreGameButton;
	private ToggleButton tdkSprite;

	/**
	 * Static and reassigned with a new Random by every constructor call.
	 */
	public static Random random;

	String doraemonUrl = "market://details?id=com.example.doraemon";
	String onePieceUrl = "market://details?id=com.example.onepiece";
	String kungFuUrl = "market://details?id=com.example.kungfustick";
	/**
	 * Set once the build block in render finishes, so later frames skip it.
	 */
	boolean loaded = false;

	/**
	 * Gap in unscaled units, always multiplied by AppSettings.getScaleY(); at scaleY 2 it becomes
	 * 6.
	 */
	private int spacing = 3;

	private Array<String> unusedList1 = new Array<String>();
	private Array<String> unusedList2 = new Array<String>();
	private Array<String> unusedList3 = new Array<String>();
	private Array<String> unusedList4 = new Array<String>();

	/**
	 * Separate from the app's shared asset manager; only this screen asks it for the atlas, and
	 * dispose calls d() on it.
	 */
	AssetManager assets = new AssetManager();

	/** Constructor */
	public MoreGameScreen(GameApp game, String screenName) {
		super(game, screenName);
		// The atlas is requested here but fetched with get only in render, once assets.a() returns
		// true.
		assets.b("MyDataPacker/moregame/quangcao.txt", TextureAtlas.class);
		setClearColor(0f, 0f, 0f);
		random = new Random();
	}

	@Override
	public final void show() {
		super.show();
	}

	@Override
	public final void render(float delta) {
		super.render(delta);
		if (!loaded) {
			// Polled each frame; until it returns true nothing is added to the stage.
			if (assets.a()) {
				TextureAtlas atlas = assets.get(
						"MyDataPacker/moregame/quangcao.txt",
						TextureAtlas.class);
				TextureRegion kungFuAtlas = atlas.a("ikungfu");
				// Each ToggleButton is built from the region's m() and n() and false, then given
				// c() with those values scaled; for example m() 200 and n() 80 at scales 1.5 and 2
				// give c(300, 160).
				kungFuSprite = new ToggleButton(kungFuAtlas.m(),
						kungFuAtlas.n(), false);
				kungFuSprite.c(
						kungFuAtlas.m() * AppSettings.getScaleX(),
						kungFuAtlas.n() * AppSettings.getScaleY());
				// The same region goes to both setOnRegion and setOffRegion, and the button starts
				// with state false.
				kungFuSprite.setOnRegion(kungFuAtlas);
				kungFuSprite.setOffRegion(kungFuAtlas);
				kungFuSprite.setState(false);
				kungFuSprite.attachClickListener();
				kungFuSprite.a(0f, 0f);
				getStage().a(kungFuSprite);
				TextureRegion doraemonAtlas = atlas.a("doremon");
				doraemonSprite = new ToggleButton(doraemonAtlas.m(),
						doraemonAtlas.n(), false);
				doraemonSprite.c(
						doraemonAtlas.m()
								* AppSettings.getScaleX(), doraemonAtlas.n()
								* AppSettings.getScaleY());
				doraemonSprite.setOnRegion(doraemonAtlas);
				doraemonSprite.setOffRegion(doraemonAtlas);
				doraemonSprite.setState(false);
				doraemonSprite.attachClickListener();
				// No k() term is added here because kungFuSprite was placed with a(0, 0).
				doraemonSprite.a(0f,
						kungFuSprite.m() + spacing * AppSettings.getScaleY());
				getStage().a(doraemonSprite);
				TextureRegion hakiAtlas = atlas.a("haki");
				hakiSprite = new ToggleButton(hakiAtlas.m(),
						hakiAtlas.n(), false);
				hakiSprite.c(
						hakiAtlas.m() * AppSettings.getScaleX(),
						hakiAtlas.n() * AppSettings.getScaleY());
				hakiSprite.setOnRegion(hakiAtlas);
				hakiSprite.setOffRegion(hakiAtlas);
				hakiSprite.setState(false);
				hakiSprite.attachClickListener();
				// y is doraemonSprite.k() + m() + spacing * scaleY; k() 86, m() 80 and spacing 3
				// at scaleY 2 give 172.
				hakiSprite.a(0f, doraemonSprite.k()
						+ doraemonSprite.m() + spacing * AppSettings.getScaleY());
				getStage().a(hakiSprite);
				TextureRegion moreGameAtlas = atlas.a("more-game");
				moreGameButton = new ImageActor(moreGameAtlas.m(),
						moreGameAtlas.n(), false);
				moreGameButton.c(
						moreGameAtlas.m() * AppSettings.getScaleX(),
						moreGameAtlas.n() * AppSettings.getScaleY());
				moreGameButton.setRegion(moreGameAtlas, true);

				// x is half of hakiSprite.l() minus half of its own l(), so l() values of 300 and
				// 200 give 50; y is screenHeight minus its own m() minus the scaled spacing.
				moreGameButton.a(hakiSprite.l() / 2f
						- moreGameButton.l() / 2f, AppSettings.screenHeight
						- moreGameButton.m() - spacing * AppSettings.getScaleY());
				getStage().a(moreGameButton);
				TextureRegion tdkAtlas = atlas.a("TDK");
				tdkSprite = new ToggleButton(tdkAtlas.m(), tdkAtlas.n(), false);
				tdkSprite.c(
						tdkAtlas.m() * AppSettings.getScaleX(),
						tdkAtlas.n() * AppSettings.getScaleY());
				tdkSprite.setOnRegion(tdkAtlas);
				tdkSprite.setOffRegion(tdkAtlas);
				tdkSprite.setState(false);
				tdkSprite.attachClickListener();
				// The zero offsets add nothing: x is screenWidth minus tdkSprite.l(), and y is 0.
				tdkSprite.a(
						AppSettings.screenWidth
								- tdkSprite.l() - 0 * AppSettings.getScaleX(),
						0 * AppSettings.getScaleY());
				getStage().a(tdkSprite);

				TextureRegion starAtlas = atlas.a("stargame");
				starButton = new ImageActor(starAtlas.m(),
						starAtlas.n(), false);
				starButton.c(
						starAtlas.m() * AppSettings.getScaleX(),
						starAtlas.n() * AppSettings.getScaleY());
				starButton.setRegion(starAtlas, true);
				// With touch disabled, scene2d hit testing skips this actor, so taps reach the
				// actors beneath it.
				starButton.setTouchable(Touchable.disabled);
				// x is screenWidth minus starButton.l() minus 10 scaled by scaleX; y is 20 scaled
				// by scaleY.
				starButton.a(AppSettings.screenWidth
						- starButton.l() - 10 * AppSettings.getScaleX(),
						20 * AppSettings.getScaleY());
				// The origin is set to CENTER before the action below is attached.
				UtilsOrigin.setOrigin(starButton, Origin.CENTER);
				starButton.a(Actions
						.b(Actions.a(
								Actions.d(0.2f, 0.2f, 0.2f,
										Interpolation.I),
								Actions.b(-0.2f, -0.2f, 0.2f),
								Actions.c(1.5f))));
				getStage().a(starButton);
				// Set inside the same block as the listener setup, so the block never runs twice.
				loaded = true;

				// The store and menu listeners are attached only here, after the atlas has been
				// built.
				doraemonSprite.a(new OpenDoraemonStoreListener(this));
				hakiSprite.a(new OpenOnePieceStoreListener(this));
				kungFuSprite.a(new OpenKungFuStoreListener(this));
				tdkSprite.a(new GoToMenuListener(this));
				moreGameButton
						.a(new OpenPublisherSearchListener(this));

			}
		}
	}

	@Override
	public final void dispose() {
		super.dispose();
		// Each actor stays null until render builds it; disposing before assets.a() returns true
		// skips all of them.
		if (doraemonSprite != null) {
			doraemonSprite.e();
		}
		if (hakiSprite != null) {
			hakiSprite.e();
		}
		if (kungFuSprite != null) {
			kungFuSprite.e();
		}
		if (tdkSprite != null) {
			tdkSprite.e();
		}
		if (moreGameButton != null) {
			moreGameButton.e();
		}
		if (starButton != null) {
			starButton.e();
		}
		// Called last, after e() on the actors built from its atlas.
		assets.d();
	}

}
