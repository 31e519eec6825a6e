/*
 * Popup group built entirely in its constructor. It holds a background, title art, goal rows with
 * star icons, goal text from LevelData, the level number as digit images, and a start button. The
 * stage comes from StageParser using MapLoader.mapVariant. The group then adds itself to
 * game.rootGroup, sets v().s to 0 and queues Actions with 0.6f and 0.65f. One of those actions
 * carries a PopupEndRunnable that calls onIntroDone. Each a(delta) moves the camera and refreshes
 * the background. The start button reaches startLevel through StartButtonListener.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.me.runner.data.LevelData;
import com.me.runner.data.MapLoader;
import com.me.runner.data.StageParser;
import com.me.runner.play.PlayScreen3;
import com.me.runner.popup.ToggleButton;

import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;
import vn.mtx.utils.UtilsAssets;
import vn.mtx.utils.UtilsOrigin;

public final class LevelResultPopup extends Group {
	public BitmapFont bigFont;
	public BitmapFont smallFont;
	
	PlayScreen3 game;

	public LevelResultPopup(PlayScreen3 game) {
		super();
		this.game = game;
		
		TextureRegion t = GameController.getMainAtlas().a("play/popup-bg"); //$NON-NLS-1$
		ImageActor bg = new ImageActor(t.m(), t.n(), false);
		bg.setRegion(t, true);
		bg.a(0, 0);
		this.c(bg);
		
		// Layout positions.
		this.b(PlayScreen3.VIEW_WIDTH / 2.0f - (bg.l() / 2.0f));
		this.c(PlayScreen3.DESIGN_HEIGHT / 2.0f - (bg.m() / 2.0f));
		this.d(bg.l());
		this.e(bg.m());
		
		t = GameController.getMainAtlas().a("play/popup-titlebg"); //$NON-NLS-1$
		ImageActor title_bg = new ImageActor(t.m(), t.n(), false);
		title_bg.setRegion(t, true);
		title_bg.a(167, 339);
		this.c(title_bg);

		// Picks one title region for each pair of MapLoader type prefix and
		// GameController.langCode.
		t = GameController.getMainAtlas().a("play/popup-tt-" + MapLoader.getTypePrefix() + "-" + GameController.langCode); //$NON-NLS-1$ //$NON-NLS-2$
		ImageActor tt = new ImageActor(t.m(), t.n(), false);
		tt.setRegion(t, true);
		// Reads l() after d(bg.l()) has run, as the level digit images further down also do.
		tt.a(l() / 2.0f - tt.l() / 2.0f + 5.0f, 372);
		this.c(tt);

		t = GameController.getMainAtlas().a("play/popup-lb-3"); //$NON-NLS-1$
		ImageActor lb2 = new ImageActor(t.m(), t.n(), false);
		lb2.setRegion(t, true);
		lb2.a(280, 355);
		this.c(lb2);

		// viewLevel is the one-based number drawn on screen; loadStage gets the zero-based
		// mapVariant back as viewLevel - 1.
		final int viewLevel = MapLoader.mapVariant + 1;
		final LevelData conf = StageParser.loadStage(viewLevel - 1);
		// Task rows and star icons.
		if (conf.type == StageParser.TYPE_BOSS) {
			// Boss stage.
			t = GameController.getMainAtlas().a("play/task-on"); //$NON-NLS-1$
			ImageActor im = new ImageActor(t.m(), t.n(), false);
			im.setRegion(t, true);
			im.a(110, 160);
			this.c(im);
			
			t = GameController.getMainAtlas().a("play/bg-star-on"); //$NON-NLS-1$
			im = new ImageActor(t.m(), t.n(), false);
			im.setRegion(t, true);
			im.a(60, 152);
			this.c(im);
			
			t = GameController.getMainAtlas().a("play/3star-on"); //$NON-NLS-1$
			im = new ImageActor(t.m(), t.n(), false);
			im.setRegion(t, true);
			im.a(60, 152);
			this.c(im);
			
		} else {
			// Rows step 90 on y from 70: i=0 puts 3star at 62, i=1 puts 2star at 152 and i=2 puts
			// 1star at 242, so the star count falls as y grows.
			for (int i = 0; i < 3; i++) {
				t = GameController.getMainAtlas().a("play/task-on"); //$NON-NLS-1$
				ImageActor im = new ImageActor(t.m(), t.n(), false);
				im.setRegion(t, true);
				im.a(110, i*90 + 70);
				this.c(im);
				
				t = GameController.getMainAtlas().a("play/bg-star-on"); //$NON-NLS-1$
				im = new ImageActor(t.m(), t.n(), false);
				im.setRegion(t, true);
				im.a(60, i*90 + 62);
				this.c(im);
				
				t = GameController.getMainAtlas().a("play/" + (3-i) + "star-on"); //$NON-NLS-1$ //$NON-NLS-2$
				im = new ImageActor(t.m(), t.n(), false);
				im.setRegion(t, true);
				im.a(60, i*90 + 62);
				this.c(im);
			}
		}
		
		this.bigFont = UtilsAssets.loadFont("data/big", UtilsAssets.Filter.Linear_Linear); //$NON-NLS-1$
		this.bigFont.a(Color.b);
		this.bigFont.b(1.0f);
		this.smallFont = UtilsAssets.loadFont("data/small", UtilsAssets.Filter.Linear_Linear); //$NON-NLS-1$
		this.smallFont.a(Color.b);
		this.smallFont.b(1.0f);
		
		if (conf.type == StageParser.TYPE_NORMAL) {
			// A negative requestTime means no time goal, and the else branch shows the finish1,
			// finish2 and finish3 texts instead.
			if (conf.requestTime >= 0) {
				// Minutes, a double-quote mark, then seconds with no zero padding: requestTime 125
				// gives 2"5. The 1.2 version is 150 (2"30), and the 1.5 version is 187.5 cut to
				// 187 (3"7).
				final String str_t = new StringBuilder().append(conf.requestTime / 60).append('"').append(conf.requestTime % 60).toString();
				final String str_t2 = new StringBuilder().append((int) (conf.requestTime * 1.2f) / 60).append('"').append((int) (conf.requestTime * 1.2f) % 60).toString();
				final String str_t3 = new StringBuilder().append((int) (conf.requestTime * 1.5f) / 60).append('"').append((int) (conf.requestTime * 1.5f) % 60).toString();
				TextLabel label = new TextLabel(this.bigFont, 0.0f, this.bigFont.i(), false);
				label.setText(new StringBuilder().append(GameController.languageBundle.get("popupGP.finishRequestTime")).append(str_t).toString()); //$NON-NLS-1$
				// The labels at 135, 225 and 315 sit 65 above the rows at 70, 160 and 250, so the
				// tightest time pairs with 3star and the 1.5 times time with 1star.
				label.a(175, 135);
				this.c(label);
				label = new TextLabel(this.bigFont, 0.0f, this.bigFont.i(), false);
				label.setText(new StringBuilder().append(GameController.languageBundle.get("popupGP.finishRequestTime")).append(str_t2).toString()); //$NON-NLS-1$
				label.a(175, 225);
				this.c(label);
				label = new TextLabel(this.bigFont, 0.0f, this.bigFont.i(), false);
				label.setText(new StringBuilder().append(GameController.languageBundle.get("popupGP.finishRequestTime")).append(str_t3).toString()); //$NON-NLS-1$
				label.a(175, 315);
				this.c(label);
			} else {
				TextLabel label = new TextLabel(this.bigFont, 0.0f, this.bigFont.i(), false);
				label.setText(GameController.languageBundle.get("popupGP.finish1")); //$NON-NLS-1$
				label.a(175, 135);
				this.c(label);
				label = new TextLabel(this.bigFont, 0.0f, this.bigFont.i(), false);
				label.setText(GameController.languageBundle.get("popupGP.finish2")); //$NON-NLS-1$
				label.a(175, 225);
				this.c(label);
				label = new TextLabel(this.bigFont, 0.0f, this.bigFont.i(), false);
				label.setText(GameController.languageBundle.get("popupGP.finish3")); //$NON-NLS-1$
				label.a(175, 315);
				this.c(label);
			}
			// Only the first non-negative of maxDeaths, requestShoot and maxHits is shown. offy is
			// 280 for deaths or hits, otherwise 100. With all three negative, target stays empty
			// and no label is added.
			String target = ""; //$NON-NLS-1$
			float offy = 100.0f;
			if (conf.maxDeaths >= 0) {
				target = "(" + GameController.languageBundle.get("popupGP.finishRequestDie") + conf.maxDeaths + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				offy = 280.0f;
			} else if (conf.requestShoot >= 0) {
				target = "(" + GameController.languageBundle.get("popupGP.finishRequestShoot") + conf.requestShoot + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			} else if (conf.maxHits >= 0) {
				target = "(" + GameController.languageBundle.get("popupGP.finishRequestShooted") + conf.maxHits + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				offy = 280.0f;
			}
			if (target.isEmpty() == false) {
				TextLabel label = new TextLabel(this.smallFont, 0.0f, this.smallFont.i(), false);
				label.setText(target);
				label.a(173, offy);
				this.c(label);
			}
		} else if (conf.type == StageParser.TYPE_COIN) {
			// Integer math: requestCoin 45 shows 45, then 36 (3600/100), then 22 (2250/100). A
			// negative requestCoin adds no text at all.
			if (conf.requestCoin >= 0) {
				TextLabel label = new TextLabel(this.bigFont, 0.0f, this.bigFont.i(), false);
				label.setText(new StringBuilder().append(GameController.languageBundle.get("popupGP.finishRequestCoin")).append(conf.requestCoin).append(" ").append(GameController.languageBundle.get("popupGP.coin")).toString()); //$NON-NLS-1$ //$NON-NLS-2$
				label.a(175, 135);
				this.c(label);
				label = new TextLabel(this.bigFont, 0.0f, this.bigFont.i(), false);
				label.setText(new StringBuilder().append(GameController.languageBundle.get("popupGP.finishRequestCoin")).append(conf.requestCoin * 80 / 100).append(" ").append(GameController.languageBundle.get("popupGP.coin")).toString()); //$NON-NLS-1$ //$NON-NLS-2$
				label.a(175, 225);
				this.c(label);
				label = new TextLabel(this.bigFont, 0.0f, this.bigFont.i(), false);
				label.setText(new StringBuilder().append(GameController.languageBundle.get("popupGP.finishRequestCoin")).append(conf.requestCoin * 50 / 100).append(" ").append(GameController.languageBundle.get("popupGP.coin")).toString()); //$NON-NLS-1$ //$NON-NLS-2$
				label.a(175, 315);
				this.c(label);
			}
		} else if (conf.type == StageParser.TYPE_GIFT) {
			// Gift and boss stages get one text line at y 225, beside the single middle row.
			TextLabel label = new TextLabel(this.bigFont, 0.0f, this.bigFont.i(), false);
			label.setText(GameController.languageBundle.get("popupGP.finishRequestGift")); //$NON-NLS-1$
			label.a(175, 225);
			this.c(label);
		} else if (conf.type == StageParser.TYPE_BOSS) {
			TextLabel label = new TextLabel(this.bigFont, 0.0f, this.bigFont.i(), false);
			label.setText(GameController.languageBundle.get("popupGP.finishRequestBoss")); //$NON-NLS-1$
			label.a(175, 225);
			this.c(label);
		}
		
		// Level number, one or two digit images.
		if (viewLevel < 10) {
			t = GameController.getMainAtlas().a("play/level-" + viewLevel); //$NON-NLS-1$
			ImageActor im = new ImageActor(t.m(), t.n(), false);
			im.setRegion(t, true);
			im.a(l() / 2.0f + 20, 355);
			this.c(im);
			
		} else {
			t = GameController.getMainAtlas().a("play/level-" + (viewLevel / 10)); //$NON-NLS-1$
			ImageActor im = new ImageActor(t.m(), t.n(), false);
			im.setRegion(t, true);
			im.a(l() / 2.0f + 20, 355);
			this.c(im);
			
			t = GameController.getMainAtlas().a("play/level-" + (viewLevel % 10)); //$NON-NLS-1$
			im = new ImageActor(t.m(), t.n(), false);
			im.setRegion(t, true);
			im.a(l() / 2.0f + 29, 355);
			this.c(im);
			
		}

		// Start Button
		t = GameController.getMainAtlas().a("play/popup-bt-start-on-" + GameController.langCode); //$NON-NLS-1$
		ToggleButton startButton = new ToggleButton(t.m(), t.n(), false);
		startButton.setOffRegion(GameController.getMainAtlas().a("play/popup-bt-start-off-" + GameController.langCode)); //$NON-NLS-1$
		startButton.setOnRegion(t);
		// The button starts off, and its click listener is a StartButtonListener that calls
		// startLevel.
		startButton.setState(false);
		startButton.attachClickListener();
		startButton.a(new StartButtonListener(this));
		startButton.b(236.0f);
		startButton.c(-20.0f);

		this.c(startButton);
		
		game.rootGroup.c(this);
		UtilsOrigin.setOrigin(this, UtilsOrigin.Origin.CENTER);
		v().s = 0.0f;
		this.a(Actions.a(1.0f, Actions.b(0.6f)));
		this.a(Actions.a(0.65f, Actions.a(new PopupEndRunnable(this))));
		// a(delta) starts from this camera x: with a viewport width of 800, the left edge is at
		// 200 and takes about 1.33 s at 150 per second to reach zero.
		game.camera.position.x = 600;
	}
	
	/**
	 * Reached from StartButtonListener.clicked: it plays the click through game.controller, calls
	 * game.startGame, then calls a() on this popup.
	 */
	final void startLevel() {
		game.controller.playButtonClick();
		game.startGame();
		a();
	}

	/**
	 * Called from PopupEndRunnable; it asks game.controller to play the start crowd and then the
	 * background music.
	 */
	public final void onIntroDone() {
		game.controller.playStartCrowd();
		game.controller.playBackgroundMusic();
	}

	@Override
	public final void a(float delta) {
		super.a(delta);
		// Scroll the camera back until its left edge reaches zero.
		if (game.camera.position.x - game.camera.viewportWidth / 2.0f > 0.0f)
			game.camera.position.x -= 150 * delta;
		else
			game.camera.position.x =  game.camera.viewportWidth / 2.0f;
		// If a step leaves the left edge at -2, the next tick sets x to exactly half the viewport
		// width. The background is refreshed on every tick, including ticks after the camera has
		// stopped.
		game.updateBackgroundPosition();
	}
}
