/*
 * Builds the in-play HUD: an energy bar with a numeric label, a second bar with a countdown label
 * for the slide or stun timer and, on map screens only, a fly button with on and off overlay
 * images. The constructor lays out every actor once and keeps the regions that change. act then
 * redraws both bars, both labels and the fly button from the PlayScreen's player each frame.
 * Clicks reach onFlyClicked through FlyButtonClickListener, which checks the energy and state
 * rules that act also uses to switch the button to its off art.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.me.runner.animation.AnimationLoader;
import com.me.runner.play.PlayScreen;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsAssets;
import vn.mtx.utils.UtilsAssets.Filter;

public final class ProgressBarHud extends Group {
	/**
	 * Set to 1 normally and to 2 when AppSettings.screenWidth is 400 or less. It multiplies both
	 * bars' displayed widths and the foreground offset, so the scaled bar stays centred.
	 */
	int barScale = 1;

	/**
	 * Seconds summed from every act call; it drives the two-frame full animation of the fly
	 * button.
	 */
	float elapsed = 0;

	PlayScreen game;

	/**
	 * A separate TextureRegion built from the bar foreground atlas region, so each frame's width
	 * change applies to it and not to the atlas entry.
	 */
	TextureRegion fgRegion;
	Animation flyAnimIdle;
	Animation flyAnimFull;

	ImageActor fgImage;
	ImageActor flyButtonImage;
	ImageActor flyOnImage;
	ImageActor flyOffImage;

	/**
	 * Full foreground width in texels, read once; act takes the energy fraction of it.
	 */
	float fgWidth;

	public BitmapFont barFont;

	TextLabel scoreLabel;
	TextLabel speedLabel;

	ImageActor bgBarImage;
	/**
	 * Same foreground art as fgRegion, held separately for the timer bar so the two bars can show
	 * different fractions.
	 */
	TextureRegion speedRegion;
	ImageActor speedImage;
	/**
	 * Full timer-bar width, which act scales by the remaining slide or stun fraction.
	 */
	float speedWidth;

	public ProgressBarHud(PlayScreen game) {

		this.game = game;
		if(AppSettings.screenWidth <= 400) {
			barScale = 2;
		}

		// background
		TextureRegion texture = GameController.getMainAtlas().findRegion("play/bar-background");
		ImageActor img = new ImageActor(texture.getRegionWidth(), texture.getRegionHeight(), false);
		img.setRegion(texture, true);
		img.a(PlayScreen.VIEW_WIDTH / 2f - img.l() / 2, 30);
		img.a(Touchable.disabled);
		c(img);

		// foreground
		AtlasRegion atlasRegion = GameController.getMainAtlas().findRegion("play/bar-foreground");
		fgRegion = new TextureRegion(atlasRegion);
		fgRegion.a(atlasRegion, 0, 0, atlasRegion.getRegionWidth(), atlasRegion.getRegionHeight());
		
		fgWidth = fgRegion.getRegionWidth();
		
		fgImage	= new ImageActor(fgRegion.getRegionWidth(), fgRegion.getRegionHeight(), false);
		fgImage.setRegion(fgRegion, true);
		// The offset uses fgWidth*barScale so the scaled bar stays centred. With fgWidth 200 and
		// barScale 2, the bar starts 200 left of the middle.
		fgImage.a(PlayScreen.VIEW_WIDTH / 2f - fgWidth*barScale / 2, 33);
		
		fgImage.a(Touchable.disabled);
		c(fgImage);

		// cost
		texture = GameController.getMainAtlas().findRegion("play/energy-icon");
		ImageActor imgCost = new ImageActor(texture.getRegionWidth(), texture.getRegionHeight(), false);
		imgCost.setRegion(texture, true);
		imgCost.a(PlayScreen.VIEW_WIDTH / 2f - img.l() / 2 + 2, 32);
		imgCost.a(Touchable.disabled);
		c(imgCost);

		// fly button
		if (game.screenType == PlayScreen.SCREEN_MAP) {
			// Fly actors are built only when screenType is SCREEN_MAP. act checks the same
			// condition before touching them, because they stay null on other screens.
			texture = GameController.getMainAtlas().findRegion("play/button-fly-off");
			flyButtonImage = new ImageActor(texture.getRegionWidth(), texture.getRegionHeight(), false);
			flyButtonImage.setRegion(texture, true);
			flyButtonImage.a(PlayScreen.VIEW_WIDTH / 2f + img.l()/2 - 10, 0);
			
			FlyButtonClickListener flyButtonClickListener = new FlyButtonClickListener(this);
			flyButtonImage.a(flyButtonClickListener);
			
			c(flyButtonImage);

			// fly animation
			flyAnimIdle = AnimationLoader.createAnimation(GameController.getMainAtlas(), "play/button-fly-", 8, game.player.shieldDuration / 8f);
			// The idle animation above has 8 frames of shieldDuration/8 each, so it spans exactly
			// one shieldDuration. The full animation loops two frames of 0.2 seconds each.
			flyAnimFull = AnimationLoader.createAnimation(GameController.getMainAtlas(), "play/button-fly-full-", 2, 0.2f);

			// powerup
			String atlasName = "";
			// Picks the overlay art prefix from settingsData.getTries(). Values 0 to 8 map onto
			// four prefixes, with several values sharing the same art.
			switch (game.getGame().settingsData.getTries()) {
				case 0:
					atlasName = "button-fly-dieu-";
					break;
				case 1:
					atlasName = "button-fly-dieu-";
					break;
				case 2:
					atlasName = "button-fly-sen-";
					break;
				case 3:
					atlasName = "button-fly-cloud-";
					break;
				case 4:
					atlasName = "button-fly-wheels-";
					break;
				case 5:
					atlasName = "button-fly-wheels-";
					break;
				case 6:
					atlasName = "button-fly-sen-";
					break;
				case 7:
					atlasName = "button-fly-cloud-";
					break;
				case 8:
					atlasName = "button-fly-cloud-";
					break;
				default:
					break;
			}

			// fly off image
			texture = GameController.getMainAtlas().findRegion("play/" + atlasName + "off");
			flyOffImage = new ImageActor(texture.getRegionWidth(), texture.getRegionHeight(), false);
			flyOffImage.setRegion(texture, true);
			// The on and off overlays use the same formula from their own sizes, so both sit on
			// one shared point beside the fly button and act can swap between them.
			flyOffImage.a(PlayScreen.VIEW_WIDTH / 2f + img.l()/2 - flyOffImage.l()/2 + 31, 40 - flyOffImage.m()/2);
			flyOffImage.a(Touchable.disabled);
			c(flyOffImage);

			// fly on image
			texture = GameController.getMainAtlas().findRegion("play/" + atlasName + "on");
			flyOnImage = new ImageActor(texture.getRegionWidth(), texture.getRegionHeight(), false);
			flyOnImage.setRegion(texture, true);
			flyOnImage.a(PlayScreen.VIEW_WIDTH / 2f + img.l()/2 - flyOnImage.l()/2 + 31, 40 - flyOnImage.m()/2);
			flyOnImage.a(Touchable.disabled);
			c(flyOnImage);
		}

		// Set to 1 on screens 400 wide or less. It raises the font argument from 0.75 to 1.5 and
		// lifts both labels by 10.
		int off = AppSettings.screenWidth <= 400 ? 1 : 0;

		barFont = UtilsAssets.loadFont("data/UTMs721", Filter.Linear_Linear);
		barFont.a((Color.b));
		barFont.b(0.75f + off*0.75f);
		
		scoreLabel = new TextLabel(barFont, 0, barFont.i(), false);
		scoreLabel.setText("");
		scoreLabel.a(PlayScreen.VIEW_WIDTH / 2f - scoreLabel.l() / 2, 48 + off*10);
		scoreLabel.a(Touchable.disabled);
		c(scoreLabel);

		// background
		texture = GameController.getMainAtlas().findRegion("play/bar-background");
		// The second bar repeats the background and foreground art 40 units higher (70 and 73,
		// against 30 and 33) for the slide and stun timer.
		bgBarImage = new ImageActor(texture.getRegionWidth(), texture.getRegionHeight(), false);
		bgBarImage.setRegion(texture, true);
		bgBarImage.a(PlayScreen.VIEW_WIDTH / 2f - bgBarImage.l() / 2, 70);
		c(bgBarImage);

		// foreground
		atlasRegion = GameController.getMainAtlas().findRegion("play/bar-foreground");
		speedRegion = new TextureRegion(atlasRegion);
		speedRegion.a(atlasRegion, 0, 0, atlasRegion.getRegionWidth(), atlasRegion.getRegionHeight());
		speedWidth = speedRegion.getRegionWidth();
		speedImage = new ImageActor(speedRegion.getRegionWidth(), speedRegion.getRegionHeight(), false);
		speedImage.setRegion(speedRegion, true);
		speedImage.a(PlayScreen.VIEW_WIDTH / 2f - (speedWidth*barScale) / 2, 73);
		c(speedImage);

		speedLabel = new TextLabel(barFont, 0, barFont.i(), false);
		speedLabel.setText("");
		speedLabel.a(PlayScreen.VIEW_WIDTH / 2f - speedLabel.l() / 2, 88 + off*10);
		c(speedLabel);

		game.rootGroup.c(this);

		c(k() - 200); //slide out
	}

	/**
	 * Fly needs energy of at least shotCost and a player who is neither dead nor hit; otherwise
	 * the click does nothing.
	 */
	public final void onFlyClicked() {
		if (game.player.energy >= game.player.shotCost
				&& (game.player.state != RunnerPlayer.STATE_DEAD
				&& game.player.state != RunnerPlayer.STATE_HIT)) {
			game.player.fly();
		}
	}

	/**
	 * slideIn and slideOut pass opposite offsets, 200 and -200, to Actions.b, so each reverses the
	 * other.
	 */
	public final void slideIn() {
		a(Actions.b(0, 200));
	}

	public final void slideOut() {
		a(Actions.b(0, -200));
	}

	@Override
	public final void act(float delta) {
		super.act(delta);

		elapsed += delta;

		// progress bar
		fgRegion.a((int)(fgWidth * game.player.energy / game.player.boostCap));
		fgImage.setRegion(fgRegion, true);
		fgImage.d((int)(fgWidth * barScale * game.player.energy / game.player.boostCap));
		// Energy is shown with no decimals, and the label is re-centred every frame because its
		// text length changes.
		String s = String.format("%.0f", game.player.energy);
		scoreLabel.setText(s);
		scoreLabel.b(PlayScreen.VIEW_WIDTH / 2f - scoreLabel.l() / 2);

		// time bar
		if(!(game.player.slideTimer == 0 || game.player.stunTimer != 0)) {
			// Branch order gives stun priority. Slide time shows only while slideTimer is nonzero
			// and stunTimer is zero; slideTimer 1.5 over recoilTime 3 with speedWidth 200 draws
			// 100.
			s = String.format("%.1f", game.player.slideTimer);
			speedLabel.setText(s);
			speedLabel.b(PlayScreen.VIEW_WIDTH / 2f - speedLabel.l() / 2);
			speedRegion.a((int)(speedWidth * game.player.slideTimer / (game.player.recoilTime)));
		} else if (game.player.stunTimer != 0) {
			// The stun branch measures the remaining stun against hitStunTime.
			s = String.format("%.1f", game.player.stunTimer);
			speedLabel.setText(s);
			speedLabel.b(PlayScreen.VIEW_WIDTH / 2f - speedLabel.l() / 2);
			speedRegion.a((int)(speedWidth * (game.player.stunTimer) / game.player.hitStunTime));
		} else {
			// When neither timer is active, the label text is empty and the region width is zero.
			speedLabel.setText("");
			speedRegion.a(0);
		}

		speedImage.setRegion(speedRegion, true);
		// Displayed width is the region width chosen above times barScale.
		speedImage.d(speedRegion.getRegionWidth() * barScale);

		if(!(game.player.slideTimer == 0 || game.player.stunTimer != 0)) {
			// Same three cases as the label: true while either timer runs, false when both are
			// zero.
			bgBarImage.a(true);
		} else if (game.player.stunTimer != 0) {
			bgBarImage.a(true);
		} else {
			bgBarImage.a(false);
		}

		// fly button
		if (game.screenType == PlayScreen.SCREEN_MAP) {
			// fly not available
			if (game.player.state == RunnerPlayer.STATE_DEAD
					|| game.player.state == RunnerPlayer.STATE_HIT
					|| game.player.energy < game.player.shotCost
					|| (!game.player.canRecover &&
					game.player.dustEffect.i())) {
				// Off art is shown when the player is dead or hit, has less than shotCost energy,
				// or has canRecover false while dustEffect.i() is true. flyOnImage is set to false
				// in this branch.
				AtlasRegion atlasRegion1 = GameController.getMainAtlas().findRegion("play/button-fly-off");
				flyButtonImage.setRegion(atlasRegion1, true);
				if (flyOnImage.i())
					flyOnImage.a(false);
			} else {
				// When dashTimer is above zero, the idle animation plays at shieldDuration -
				// dashTimer, which grows as dashTimer shrinks: shieldDuration 4 and dashTimer 3
				// give 1. Otherwise the full animation plays on elapsed. flyOnImage is set to true
				// in this branch.
				float time = game.player.dashTimer;
				// idle animation
				TextureRegion region;
				if(time > 0) {
					region = flyAnimIdle.a(game.player.shieldDuration - time, true);
				} else {
					// full animation
					region = flyAnimFull.a(elapsed, true);
				}

				flyButtonImage.setRegion(region, true);
				if (!flyOnImage.i())
					flyOnImage.a(true);
			}
		}
	}

}
