/*
 * Builds the popup shown before a run on PlayScreen2: a background with a localized title, the
 * saved time and coin records, and start and items buttons. StartClickListener and
 * ItemsClickListener call back into startGame and openItems. An ActionRunnable placed in the entry
 * actions calls onEntered to start the crowd and music sounds. The constructor also sets the
 * camera's x to 600, and act then moves it back each frame while refreshing the background.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.me.runner.data.MapLoader;
import com.me.runner.play.PlayScreen2;
import com.me.runner.popup.CardTopupPopup;
import com.me.runner.popup.ToggleButton;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsAssets;
import vn.mtx.utils.UtilsAssets.Filter;
import vn.mtx.utils.UtilsOrigin;
import vn.mtx.utils.UtilsOrigin.Origin;

public final class ResultPopup extends Group {
	/**
	 * Popup atlas from the asset manager; it supplies the items button art and is passed to
	 * CardTopupPopup.
	 */
	public TextureAtlas atlas;
	public BitmapFont font;

	PlayScreen2 game;
	/**
	 * Null until the first openItems call, which creates it; later calls reuse it.
	 */
	public CardTopupPopup statsTable;

	//==================================================================================================================
	public ResultPopup(PlayScreen2 game) {

		// The largeScreen flag picks the output folder, otherwise the SD folder, both holding the
		// same Popup.txt atlas.
		if(GameController.largeScreen) {
			atlas = (TextureAtlas) game.getApp().getAssets().getManager().get("MyDataPacker/output/Popup.txt");
		} else {
			atlas = (TextureAtlas) game.getApp().getAssets().getManager().get("MyDataPacker/outputSD/Popup.txt");
		}

		this.game = game;

		TextureRegion texture = GameController.getMainAtlas().findRegion("play/popup-bg-stm");
		ImageActor img = new ImageActor(texture.getRegionWidth(), texture.getRegionHeight(), false);
		img.setRegion(texture, true);
		img.a(0, 0);
		c(img);

		// The group's x and y follow a centring formula against VIEW_WIDTH and DESIGN_HEIGHT,
		// using the background image's measures.
		b(PlayScreen2.VIEW_WIDTH / 2f - img.l() / 2);
		c(PlayScreen2.DESIGN_HEIGHT / 2f - img.m() / 2f);
		
		d(img.l());
		e(img.m());

		// title background
		texture = GameController.getMainAtlas().findRegion("play/popup-titlebg");
		ImageActor imgTitleBg = new ImageActor(texture.getRegionWidth(), texture.getRegionHeight(), false);
		imgTitleBg.setRegion(texture, true);
		imgTitleBg.a(167, 274);
		c(imgTitleBg);

		// title
		texture = GameController.getMainAtlas().findRegion("play/popup-tt-"+ MapLoader.getTypePrefix() +"-"+ GameController.langCode);
		// The title art is looked up by map type prefix and language code, so each type and
		// language pair needs its own region.
		ImageActor imgTitle = new ImageActor(texture.getRegionWidth(), texture.getRegionHeight(), false);
		imgTitle.setRegion(texture, true);
		imgTitle.a(l() / 2 - imgTitle.l() / 2 + 5, 295);
		c(imgTitle);

		// Set to 1 on screens 400 wide or less. Icons and labels then shift 30 left, labels rise
		// 15, and the font argument grows from 1.25 to 2.25.
		int off = AppSettings.screenWidth <= 400 ? 1 : 0;
		
		font = UtilsAssets.loadFont("data/UTMs721", Filter.Linear_Linear);
		font.a((Color.b));
		font.b(1.25f + off);

		// time icon
		texture = GameController.getMainAtlas().findRegion("play/popup-clock");
		img = new ImageActor(texture.getRegionWidth(), texture.getRegionHeight(), false);
		img.setRegion(texture, true);
		img.a(137 - off*30, 195);
		c(img);

		// time record background
		texture = GameController.getMainAtlas().findRegion("play/record");
		img = new ImageActor(texture.getRegionWidth(), texture.getRegionHeight(), false);
		img.setRegion(texture, true);
		img.a(157 - off*30, 175);
		c(img);

		// coin icon
		texture = GameController.getMainAtlas().findRegion("play/popup-coin");
		img = new ImageActor(texture.getRegionWidth(), texture.getRegionHeight(), false);
		img.setRegion(texture, true);
		img.a(137 - off*30, 135);
		c(img);

		// coin record background
		texture = GameController.getMainAtlas().findRegion("play/record");
		img = new ImageActor(texture.getRegionWidth(), texture.getRegionHeight(), false);
		img.setRegion(texture, true);
		img.a(157 - off*30, 115);
		c(img);
		
		// record
		TextLabel lb = new TextLabel(font, 0, font.i(), false);
		lb.setText(GameController.languageBundle.get("timerecord"));
		lb.a(207 - off*30, 230 + off*15);
		c(lb);
		
		lb = new TextLabel(font, 0, font.i(), false);
		lb.setText(GameController.languageBundle.get("coinrecord"));
		lb.a(207 - off*30, 170 + off*15);
		c(lb);

		// savedStars is split into hours, minutes and seconds with quote marks between them and no
		// zero padding, so 3725 becomes 1"2"5.
		int recordTime = game.getGame().savedStars;
		lb = new TextLabel(font, 0, font.i(), false);
		lb.setText(": "+ recordTime / 3600 +"\""+ recordTime % 3600 / 60 +"\""+ recordTime % 60);
		lb.a(387 - off*30, 230 + off*15);
		c(lb);

		// savedRank is shown as the coin record, after a colon.
		int recordCoin = game.getGame().savedRank;
		lb = new TextLabel(font, 0, font.i(), false);
		lb.setText(": "+ recordCoin);
		lb.a(387 - off*30, 170 + off*15);
		c(lb);

		// start button
		texture = GameController.getMainAtlas().findRegion("play/popup-bt-start-on-"+ GameController.langCode);
		// The start button uses language-specific on and off art and starts in the off state.
		// StartClickListener routes its click to startGame.
		ToggleButton startButton = new ToggleButton(texture.getRegionWidth(), texture.getRegionHeight(), false);
		startButton.setOffRegion(GameController.getMainAtlas().findRegion("play/popup-bt-start-off-"+ GameController.langCode));
		startButton.setOnRegion(texture);
		startButton.setState(false);
		startButton.attachClickListener();
		
		startButton.a(new StartClickListener(this));


		startButton.b(136f);
		startButton.c(31f);
		c(startButton);

		// items button
		texture = atlas.findRegion("popup/btItemsON");
		// The items button art comes from the popup atlas instead of the main atlas, and its click
		// goes to openItems.
		ToggleButton itemsButton = new ToggleButton(texture.getRegionWidth(), texture.getRegionHeight(), false);
		itemsButton.setOffRegion(atlas.findRegion("popup/btItemsOFF"));
		itemsButton.setOnRegion(texture);
		itemsButton.setState(false);
		itemsButton.a(336, 31);

		itemsButton.attachClickListener();

		itemsButton.a(new ItemsClickListener(this));
		c(itemsButton);

		// add to root
		game.rootGroup.c(this);

		UtilsOrigin.setOrigin(this, Origin.CENTER);
		
		v().s = 0.0f;
		
		a(Actions.a(1f, Actions.b(0.6f)));
		
		// The ActionRunnable in this action chain calls onEntered, which plays the crowd sound and
		// then the background music.
		a(Actions.a(0.65f, Actions.a(new ActionRunnable(this))));
		
		// The camera x starts at 600, and act moves it down to j/2.
		game.camera.a.x = 600;
		
	}

	//==================================================================================================================
	final void openItems() {
		if(statsTable == null) {
			// The table's x and y are the negatives of j() and k(), and its size is the full
			// screen from AppSettings. These values are fixed when the table is first created.
			float x = 0 - j();
			float y = 0 - k();
			float vw = AppSettings.screenWidth;
			float vh = AppSettings.screenHeight;
			statsTable = new CardTopupPopup(x, y, vw, vh, atlas
					, game.getGame().smallFont, game.getGame().smallFont, game.getGame());
		}
		
		// This runs on every call, even when the table already exists, using the inverse of the
		// screen scale factors.
		statsTable.f(1f/AppSettings.getScaleX(), 1f/AppSettings.getScaleY());
		c(statsTable);
	}

	final void startGame() {
		// The click sound is played first, then the screen starts the run, and then a() is called
		// on this popup.
		game.controller.playButtonClick();
		game.startGame();
		a();
	}

	/**
	 * Called from ActionRunnable during the entry actions; it plays the crowd sound before
	 * starting the background music.
	 */
	public final void onEntered() {
		game.controller.playStartCrowd();
		game.controller.playBackgroundMusic();
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		
		// Moves the camera x toward j/2 at 150 units per second and clamps it once reached. With j
		// at 800, going from 600 to 400 takes about 1.33 seconds, and a step past 400 is set back
		// to 400.
		if(game.camera.a.x - game.camera.j/2 > 0)
			game.camera.a.x -= 150*delta;
		else
			game.camera.a.x = game.camera.j/2;
		// The background is refreshed every frame, whether or not the camera moved.
		game.updateBackground();
	}
}
