/*
 * Builds the popup shown either when play is paused or when a stage ends, and rates a finished run
 * from zero to three stars by the stage's goal. The constructor does all the layout at once. It
 * loads the stage via StageParser and uses didPause to choose between the stored rating and a
 * fresh one. It then draws the goal rows with lit or dim star art and, for a rated run, adds score
 * and bonus counters that act() raises each frame. Rated runs go through publishResult, which
 * stores totals and may open platform dialogs. Buttons reach returnToMenu, replayLevel and
 * resumeGame through the listener classes, and resumeGame's onEndEvent pairs with the onPauseEvent
 * the constructor ends with.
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
import com.me.runner.play.ScreenManager;
import com.me.runner.popup.AlertPopup;
import com.me.runner.popup.ToggleButton;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;
import vn.mtx.utils.UtilsAssets;
import vn.mtx.utils.UtilsOrigin;

public final class LevelResultPopup2 extends Group {
	/**
	 * Counters that act() raises by 250 per second toward targetScore and bonusTarget; they start
	 * at 0 so the labels count up from zero.
	 */
	float displayedScore;
	float displayedBonus;
	/**
	 * Link and image addresses passed to the platform dialogs in publishResult.
	 */
	String storeUrl;
	String iconUrl;
	String altIconUrl;
	String postWallName;
	String postWallCaption;
	/**
	 * Dialog texts; the three-star set stays empty unless publishResult fills it for a three-star
	 * run that matched no level item.
	 */
	String postDescription;
	String postNameMap3Star;
	String postCaptionMap3Star;
	String postDescriptionMap3Star;

	PlayScreen3 game;
	/**
	 * Values the counters stop at; once a counter reaches its target, act() prints the target
	 * itself, so overshoot from a large delta never shows.
	 */
	int targetScore;
	int bonusTarget;

	public BitmapFont bigFont, smallFont;
	TextLabel scoreLabel, bonusLabel;

	/**
	 * timeSpan is compared against the stage's requestTime and the level items' times; score and
	 * bonus become the counter targets; didPause selects the pause view, which shows the stored
	 * rating instead of computing one.
	 */
	public LevelResultPopup2(PlayScreen3 game, final int timeSpan, final int score, int bonus, boolean didPause) {
		displayedScore = 0;
		displayedBonus = 0;
		storeUrl = "https://play.google.com/store/apps/details?id=com.example.saga";
		iconUrl = "http://static.example/fb_icon.png";
		altIconUrl = "http://static.example/fb_icon2.png";
		postWallName = GameController.languageBundle.get("facebook.PostWallName");
		postWallCaption = GameController.languageBundle.get("facebook.PostWallCaption");
		postDescription = "";

		postNameMap3Star = "";
		postCaptionMap3Star = "";
		postDescriptionMap3Star = "";
		
		this.game = game;
		this.targetScore = score;
		this.bonusTarget = bonus;

		final TextureRegion bgRegion = GameController.getMainAtlas().a("play/popup-bg");
		final ImageActor bgImage = new ImageActor(bgRegion.m(), bgRegion.n(), false);
		bgImage.setRegion(bgRegion, true);
		bgImage.a(0.0f, 0.0f);

		// The popup's own offsets are half of VIEW_WIDTH and DESIGN_HEIGHT minus half of the
		// background's l() and m(); the dimming image below gets exactly the negation of these
		// offsets and the full view size.
		this.b(PlayScreen3.VIEW_WIDTH / 2.0f - bgImage.l() / 2.0f);
		this.c(PlayScreen3.DESIGN_HEIGHT / 2.0f - bgImage.m() / 2.0f);
		this.d(bgImage.l());
		this.e(bgImage.m());

		final TextureRegion blackBgRegion = GameController.getMainAtlas().a("play/null-white");
		final ImageActor blackBgActor = new ImageActor(blackBgRegion.m(), blackBgRegion.n(), false);
		blackBgActor.setRegion(blackBgRegion, true);
		blackBgActor.a(-PlayScreen3.VIEW_WIDTH / 2.0f + bgImage.l() / 2.0f, -PlayScreen3.DESIGN_HEIGHT / 2.0f + bgImage.m() / 2.0f);
		blackBgActor.d(PlayScreen3.VIEW_WIDTH);
		blackBgActor.e(PlayScreen3.DESIGN_HEIGHT);
		blackBgActor.resetState();
		blackBgActor.a(Color.c);
		blackBgActor.v().s = 0.7f;
		c(blackBgActor);
		c(bgImage);

		final TextureRegion backOnRegion = GameController.getMainAtlas().a("play/popup-bt-back-on");
		final ToggleButton backButton = new ToggleButton(backOnRegion.m(), backOnRegion.n(), false);
		backButton.setOnRegion(GameController.getMainAtlas().a("play/popup-bt-back-off"));
		backButton.setOffRegion(backOnRegion);
		backButton.setState(false);
		backButton.attachClickListener();
		// Each button forwards its click through a small listener class to one of this popup's
		// methods; these x values hold for the pause view and are replaced in the result view.
		backButton.a(new PopupBackListener(this));
		backButton.b(66.0f);
		backButton.c(-23.0f);
		c(backButton);

		final TextureRegion replayOnRegion = GameController.getMainAtlas().a("play/popup-bt-replay-on");
		final ToggleButton replayButton = new ToggleButton(replayOnRegion.m(), replayOnRegion.n(), false);
		replayButton.setOnRegion(GameController.getMainAtlas().a("play/popup-bt-replay-off"));
		replayButton.setOffRegion(replayOnRegion);
		replayButton.setState(false);
		replayButton.attachClickListener();
		replayButton.a(new PopupReplayListener(this));
		replayButton.b(240.0f);
		replayButton.c(-23.0f);
		c(replayButton);

		// In the pause view the rating is the stored record for the current chapter and variant,
		// parsed from its string, and parseInt throws if that string is not a number; the result
		// branch overwrites it.
		int stars = Integer.parseInt(game.getGame().levelGrid.a(MapLoader.charLevel).a(MapLoader.mapVariant).getLevel());
		// levelID is one-based for display, so StageParser gets the zero-based variant back.
		final int levelID = MapLoader.mapVariant + 1;

		LevelData data = StageParser.loadStage(levelID - 1);

		bigFont = UtilsAssets.loadFont("data/big", UtilsAssets.Filter.Linear_Linear);
		final Color fontColor = Color.b;
		bigFont.a(fontColor);
		bigFont.b(1f);

		smallFont = UtilsAssets.loadFont("data/small", UtilsAssets.Filter.Linear_Linear);
		smallFont.a(fontColor);
		smallFont.b(1f);

		if (didPause) {
			final TextureRegion titleBgRegion = GameController.getMainAtlas().a("play/popup-titlebg");
			final ImageActor titleBgImage = new ImageActor(titleBgRegion.m(), titleBgRegion.n(), false);
			titleBgImage.setRegion(titleBgRegion, true);
			titleBgImage.a(167, 339);
			c(titleBgImage);

			final TextureRegion pauseImageTitle = GameController.getMainAtlas().a("play/popup-tt-pause" + "-" + GameController.langCode);
			final ImageActor pauseTitleImage = new ImageActor(pauseImageTitle.m(), pauseImageTitle.n(), false);
			pauseTitleImage.setRegion(pauseImageTitle, true);
			pauseTitleImage.a(this.l() / 2 - pauseTitleImage.l() / 2 + 5, 372);
			c(pauseTitleImage);

			final TextureRegion levelSignRegion = GameController.getMainAtlas().a("play/popup-lb-3");
			final ImageActor levelSignImage = new ImageActor(levelSignRegion.m(), levelSignRegion.n(), false);
			levelSignImage.setRegion(levelSignRegion, true);
			levelSignImage.a(260 + 20, 382 - 27);
			c(levelSignImage);

			// Level numbers are built from single-digit art: levelID 12 draws level-1 and then
			// level-2 nine units further right, while levels under 10 draw a single digit.
			if (levelID < 10) {
				final TextureRegion levelNumRegion2 = GameController.getMainAtlas().a("play/level-" + levelID);
				final ImageActor levelNumActor = new ImageActor(levelNumRegion2.m(), levelNumRegion2.n(), false);
				levelNumActor.setRegion(levelNumRegion2, true);
				levelNumActor.a(this.l() / 2 + 20, 355);
				c(levelNumActor);
			} else {
				final TextureRegion levelNumRegion2 = GameController.getMainAtlas().a("play/level-" + (levelID / 10));
				final ImageActor levelNumActor = new ImageActor(levelNumRegion2.m(), levelNumRegion2.n(), false);
				levelNumActor.setRegion(levelNumRegion2, true);
				levelNumActor.a(this.l() / 2 + 20, 355);
				c(levelNumActor);

				final TextureRegion levelNumRegion3 = GameController.getMainAtlas().a("play/level-" + (levelID % 10));
				final ImageActor levelNumActor2 = new ImageActor(levelNumRegion3.m(), levelNumRegion3.n(), false);
				levelNumActor2.setRegion(levelNumRegion3, true);
				levelNumActor2.a(this.l() / 2 + 29, 355);
				c(levelNumActor2);
			}

			final TextureRegion continueButtonRegion = GameController.getMainAtlas().a("play/popup-bt-continue-on");
			final ToggleButton continueButton = new ToggleButton(continueButtonRegion.m(), continueButtonRegion.n(), false);
			continueButton.setOnRegion(GameController.getMainAtlas().a("play/popup-bt-continue-off"));
			continueButton.setOffRegion(continueButtonRegion);
			continueButton.setState(false);
			continueButton.attachClickListener();
			continueButton.a(new PopupResumeListener(this));
			continueButton.b(412.0f);
			continueButton.c(-23.0f);
			c(continueButton);
		} else {
			// rate the run by the stage's goal: time limit, finish rank, coins or boss
			stars = 0;
			// A score of 0 leaves stars at 0, so the game-over title shows whatever the stage
			// type.
			if (score > 0) {
				if (data.type == StageParser.TYPE_NORMAL) {
					// With a time limit, the thresholds are the limit and its 1.2 and 1.5
					// multiples, truncated: requestTime 100 gives 3 stars up to 100, 2 up to 120,
					// 1 up to 150, and 0 above that.
					if (data.requestTime >= 0) {
						if (timeSpan <= data.requestTime) {
							stars = 3;
						} else if (timeSpan <= (int) (data.requestTime * 1.2f)) {
							stars = 2;
						} else if (timeSpan <= (int) (data.requestTime * 1.5f)) {
							stars = 1;
						}
					} else if (game.rank != 5 && game.rank != 4) {
						if (game.rank != 3 && game.rank != 2) {
							if (game.rank == 1) {
								stars = 3;
							}
						} else {
							stars = 2;
						}
					} else {
						stars = 1;
					}
					// An unmet shooting goal caps a three-star result at 2 and leaves lower
					// ratings alone; a negative requestShoot means there is no such goal.
					if (data.requestShoot >= 0 && game.player.bonusStacks < data.requestShoot && stars == 3) {
						stars = 2;
					}
				} else if (data.type == StageParser.TYPE_COIN) {
					// Coin thresholds use integer percent: requestCoin 25 needs 25 for 3 stars, 20
					// for 2 and 12 for 1 (1250 / 100 truncates); a negative requestCoin leaves 0
					// stars.
					if (data.requestCoin >= 0) {
						if (bonus >= data.requestCoin) {
							stars = 3;
						} else if (bonus >= data.requestCoin * 80 / 100) {
							stars = 2;
						} else if (bonus >= data.requestCoin * 50 / 100) {
							stars = 1;
						}
					}
				} else if (data.type == StageParser.TYPE_BOSS) {
					// Boss stages are all or nothing: only rank 1 earns stars.
					if (game.rank == 1) {
						stars = 3;
					} else {
						stars = 0;
					}
				} else if (data.type == StageParser.TYPE_GIFT) {
					stars = 3;
				}
			}

			TextureRegion endImageTitle;
			if (stars > 0) {
				endImageTitle = GameController.getMainAtlas().a("play/popup-tt-end" + "-" + GameController.langCode);
			} else {
				endImageTitle = GameController.getMainAtlas().a("play/popup-tt-gameover" + "-" + GameController.langCode);
			}

			final ImageActor endTitleImage = new ImageActor(endImageTitle.m(), endImageTitle.n(), false);
			endTitleImage.setRegion(endImageTitle, true);
			endTitleImage.a(191, 350);
			c(endTitleImage);

			// The coins counter moves only while below 3. Each zero-star run adds one, and only
			// the run that brings it to exactly 3 opens the alert wired to PopupUnlockListener.
			// Once the counter is at 3, neither alert below appears.
			if (game.getGame().coins < 3) {
				if (stars == 0) {
					game.getGame().coins += 1;
				}
				if (game.getGame().coins == 3) {
					this.game.getGame().showPopupOnStage(this.game.stage, null, AlertPopup.textFirstPlay, true,
							new PopupUnlockListener(this));
				}
			}

			// Other zero-star runs get the plain alert; the run that just showed the unlock alert
			// skips it.
			if (stars == 0 && game.getGame().coins != 3) {
				this.game.getGame().showPopupOnStage(this.game.stage, null, AlertPopup.textCoGang, false, null);
			}

			// SoundTask receives the final rating computed above.
			a(Actions.a(0.3f, Actions.a(new SoundTask(this, stars))));

			// Only rated runs are stored and published; the coin count passed is player.coins, not
			// the bonus argument.
			if (stars > 0)
				publishResult(timeSpan, game.player.coins, stars, score);

			// count the stars earned in the current chapter
			int star3Count = 0;
			// Sums the stored ratings of every variant in the current chapter; 30 (6 * 5) is the
			// bar that variant 14 checks below.
			for (int i = 0; i < game.getGame().levelGrid.a(MapLoader.charLevel).b; i += 1) {
				star3Count += Integer.parseInt(game.getGame().levelGrid.a(MapLoader.charLevel).a(i).getLevel());
			}
			// Summed the same way; only a total of exactly 45 (9 * 5) clears slot 2's min, and
			// only when that min is 1.
			int countVariant = 0;
			for (int i = 0; i < game.getGame().levelGrid.a(0).b; i += 1) {
				countVariant += Integer.parseInt(game.getGame().levelGrid.a(MapLoader.charLevel).a(i).getLevel());
			}
			if (countVariant == 9 * 5 && game.getGame().settingsData.getSlot(2).getMin() == 1) {
				game.getGame().settingsData.getSlot(2).setMin(0);
			}

			// restoreMapState is set when the current variant has a positive stored rating, or,
			// for variant 14, when the chapter sum is at least 30. These records are read after
			// publishResult has run.
			if ((MapLoader.mapVariant != 14 && Integer.parseInt(game.getGame().levelGrid.a(MapLoader.charLevel)
					.a(MapLoader.mapVariant).getLevel()) > 0)
					|| (MapLoader.mapVariant == 14 && star3Count >= 6 * 5))
				game.restoreMapState = true;

			// Without a continue button, the result view places back and replay at 110 and 370
			// instead of 66 and 240.
			backButton.b(110.0f);
			backButton.c(-23.0f);
			replayButton.b(370.0f);
			replayButton.c(-23.0f);
		}

		// Boss stages show one goal row, lit only at 3 stars. Other types show three rows 90
		// apart, using art (i + 1)star for row i and lighting it when i < stars, so 2 stars lights
		// the rows for 1 and 2.
		if (data.type == StageParser.TYPE_BOSS) {
			String starState = "off";
			if (2 < stars) {
				starState = "on";
			}

			// stars req.
			final TextureRegion taskRegion = GameController.getMainAtlas().a("play/task-" + starState);
			final ImageActor taskImage = new ImageActor(taskRegion.m(), taskRegion.n(), false);
			taskImage.setRegion(taskRegion, true);
			taskImage.a(110, 160);
			c(taskImage);

			final TextureRegion starBgRegion = GameController.getMainAtlas().a("play/bg-star-" + starState);
			final ImageActor starBgImage = new ImageActor(starBgRegion.m(), starBgRegion.n(), false);
			starBgImage.setRegion(starBgRegion, true);
			starBgImage.a(60, 152);
			c(starBgImage);

			final TextureRegion starRegion = GameController.getMainAtlas().a("play/3star-" + starState);
			final ImageActor starImage = new ImageActor(starRegion.m(), starRegion.n(), false);
			starImage.setRegion(starRegion, true);
			starImage.a(60, 152);
			c(starImage);
		} else {
			for (int i = 0; i < 3; i += 1) {
				String starState = "off";
				if (i < stars) {
					starState = "on";
				}
				// stars req.
				final TextureRegion taskRegion = GameController.getMainAtlas().a("play/task-" + starState);
				final ImageActor taskImage = new ImageActor(taskRegion.m(), taskRegion.n(), false);
				taskImage.setRegion(taskRegion, true);
				// Task art steps by 90 as i grows: y 250, 160 and 70.
				taskImage.a(110, 250 - i * 90);
				c(taskImage);

				final TextureRegion starBgRegion = GameController.getMainAtlas().a("play/bg-star-" + starState);
				final ImageActor starBgImage = new ImageActor(starBgRegion.m(), starBgRegion.n(), false);
				starBgImage.setRegion(starBgRegion, true);
				starBgImage.a(60, 242 - i * 90);
				c(starBgImage);

				final TextureRegion starRegion = GameController.getMainAtlas().a("play/" + (i + 1) + "star-" + starState);
				final ImageActor starImage = new ImageActor(starRegion.m(), starRegion.n(), false);
				starImage.setRegion(starRegion, true);
				starImage.a(60, 242 - i * 90);
				c(starImage);
			}
		}

		if (data.type == StageParser.TYPE_NORMAL) {
			if (data.requestTime >= 0) {
				// Labels show the same thresholds the rating uses, as minutes, a double quote,
				// then unpadded seconds: requestTime 100 shows 1"40, 120 shows 2"0 and 150 shows
				// 2"30.
				String time1 = "" + (data.requestTime / 60) + "\"" + (data.requestTime % 60);
				final TextLabel label1 = new TextLabel(bigFont, 0, bigFont.i(), false);
				label1.setText("" + GameController.languageBundle.get("popupGP.finishRequestTime") + time1);
				label1.a(175, 135);
				c(label1);

				String time2 = "" + ((int) (data.requestTime * 1.2f) / 60) + "\"" + ((int) (data.requestTime * 1.2f) % 60);
				final TextLabel label2 = new TextLabel(bigFont, 0, bigFont.i(), false);
				label2.setText("" + GameController.languageBundle.get("popupGP.finishRequestTime") + time2);
				label2.a(175, 225);
				c(label2);

				String time3 = "" + ((int) (data.requestTime * 1.5f) / 60) + "\"" + ((int) (data.requestTime * 1.5f) % 60);
				final TextLabel label3 = new TextLabel(bigFont, 0, bigFont.i(), false);
				label3.setText("" + GameController.languageBundle.get("popupGP.finishRequestTime") + time3);
				label3.a(175, 315);
				c(label3);
			} else {
				final TextLabel label1 = new TextLabel(bigFont, 0, bigFont.i(), false);
				label1.setText(GameController.languageBundle.get("popupGP.finish1"));
				label1.a(175, 135);
				c(label1);

				final TextLabel label2 = new TextLabel(bigFont, 0, bigFont.i(), false);
				label2.setText(GameController.languageBundle.get("popupGP.finish2"));
				label2.a(175, 225);
				c(label2);

				final TextLabel label3 = new TextLabel(bigFont, 0, bigFont.i(), false);
				label3.setText(GameController.languageBundle.get("popupGP.finish3"));
				label3.a(175, 315);
				c(label3);
			}

			// At most one extra goal is shown, checked in the order deaths, shooting, hits; deaths
			// and hits move the note to y 280, while shooting keeps 100.
			String otherTask = "";
			float subOffY = 100;
			if (data.maxDeaths >= 0) {
				otherTask = "(" + GameController.languageBundle.get("popupGP.finishRequestDie") + data.maxDeaths + ")";
				subOffY = 280;
			} else if (data.requestShoot >= 0) {
				otherTask = "(" + GameController.languageBundle.get("popupGP.finishRequestShoot") + data.requestShoot + ")";
			} else if (data.maxHits >= 0) {
				otherTask = "(" + GameController.languageBundle.get("popupGP.finishRequestShooted") + data.maxHits + ")";
				subOffY = 280;
			}
			if (!otherTask.isEmpty()) {
				final TextLabel subLabel = new TextLabel(smallFont, 0, smallFont.i(), false);
				subLabel.setText(otherTask);
				subLabel.a(173, subOffY);
				c(subLabel);
			}
		} else if (data.type == StageParser.TYPE_COIN) {
			// Same integer-percent values as the rating: requestCoin 25 prints 25, 20 and 12.
			if (data.requestCoin >= 0) {
				final TextLabel label1 = new TextLabel(bigFont, 0, bigFont.i(), false);
				label1.setText("" + GameController.languageBundle.get("popupGP.finishRequestCoin") + data.requestCoin + " "
						+ GameController.languageBundle.get("popupGP.coin"));
				label1.a(175, 135);
				c(label1);

				final TextLabel label2 = new TextLabel(bigFont, 0, bigFont.i(), false);
				label2.setText("" + GameController.languageBundle.get("popupGP.finishRequestCoin") + (data.requestCoin * 80 / 100) + " "
						+ GameController.languageBundle.get("popupGP.coin"));
				label2.a(175, 225);
				c(label2);

				final TextLabel label3 = new TextLabel(bigFont, 0, bigFont.i(), false);
				label3.setText("" + GameController.languageBundle.get("popupGP.finishRequestCoin") + (data.requestCoin * 50 / 100) + " "
						+ GameController.languageBundle.get("popupGP.coin"));
				label3.a(175, 315);
				c(label3);
			}
		} else if (data.type == StageParser.TYPE_GIFT) {
			final TextLabel label1 = new TextLabel(bigFont, 0, bigFont.i(), false);
			label1.setText(GameController.languageBundle.get("popupGP.finishRequestGift"));
			label1.a(175, 225);
			c(label1);
		} else if (data.type == StageParser.TYPE_BOSS) {
			final TextLabel label1 = new TextLabel(bigFont, 0, bigFont.i(), false);
			label1.setText(GameController.languageBundle.get("popupGP.finishRequestBoss"));
			label1.a(175, 225);
			c(label1);
		}

		// Counters appear only for rated results. Non-normal stages use the 2-star row. Since
		// stars acts as the row index, the coin icon sits at y 355 - 90 * stars: 265, 175 or 85
		// for 1, 2 or 3 stars.
		if (!didPause && stars > 0) {
			if (data.type != StageParser.TYPE_NORMAL) {
				stars = 2;
			}

			// coin icon with the score and bonus counters
			final TextureRegion scoreRegion = GameController.getMainAtlas().a("play/popup-coin");
			final ImageActor scoreImage = new ImageActor(scoreRegion.m(), scoreRegion.n(), false);
			scoreImage.setRegion(scoreRegion, true);
			scoreImage.a(390, 355 - stars * 90);
			c(scoreImage);

			scoreLabel = new TextLabel(bigFont, 0, bigFont.i(), false);
			// Starts from the float counter's text; act() replaces it with whole numbers on its
			// first call.
			scoreLabel.setText(displayedScore + "");
			scoreLabel.a(440, 390 - stars * 90);
			c(scoreLabel);

			bonusLabel = new TextLabel(bigFont, 0, bigFont.i(), false);
			bonusLabel.setText(displayedBonus + "");
			bonusLabel.a(490, 390 - stars * 90);
			c(bonusLabel);
		}

		game.rootGroup.c(this);

		// Only the result view gets the centred origin and the action below; the pause view
		// appears as built.
		if (!didPause) {
			UtilsOrigin.setOrigin(this, UtilsOrigin.Origin.CENTER);
			v().s = 0;
			a(Actions.b(0.75f));
		}

		// Paired with the onEndEvent call in resumeGame.
		GameController.onPauseEvent();
	}

	/**
	 * Back button path: plays the click, stops sounds before the screen's loadAssets runs, then
	 * calls a() on this popup.
	 */
	final void returnToMenu() {
		this.game.controller.playButtonClick();
		this.game.controller.stopAllSounds();
		this.game.loadAssets();
		this.a();
	}

	/**
	 * Continue button path, reachable only from the pause view: it closes the event opened by the
	 * constructor, then restarts play through startGame.
	 */
	public final void resumeGame() {
		GameController.onEndEvent();
		this.game.controller.stopAllSounds();
		this.game.startGame();
		this.a();
	}

	/**
	 * Each replay uses up one unit of timeRemaining; at 0 nothing is consumed and the alert wired
	 * to HomeClickListener is shown instead.
	 */
	final void replayLevel() {
		if (this.game.getGame().timeRemaining > 0) {
			this.game.controller.playButtonClick();
			this.game.getGame().timeRemaining -= 1;
			this.game.controller.stopAllSounds();
			// The new ScreenManager builds the game screen before the current one is disposed, so
			// the app is handed a screen that was created after the teardown was planned, not the
			// disposed one.
			GameController.screen = new ScreenManager(this.game.getApp());
			GameController.screen.showScreen(ScreenManager.GAME);
			this.game.dispose();
			this.game.getApp().a(GameController.screen.getCurrentScreen());
		} else {
			this.game.getGame().showPopupOnStage(this.game.stage, null, AlertPopup.textFirstPlay, true,
					new HomeClickListener(this));
		}
	}

	/**
	 * Adds score and coins to counterA's total, saves its text form into the settings and records
	 * the run through updateScore before any dialog is considered.
	 */
	private void publishResult(int time, int coins, int stars, int score) {
		GameController controller = this.game.getGame();
		GameController.counterA
				.split(GameController.counterA.total() + score + coins);
		controller.settingsData
				.setBonus(GameController.counterA.toString());
		controller.updateScore(MapLoader.charLevel, MapLoader.mapVariant, time,
				coins, stars);

		// Dialogs need a signed-in user and a non-empty levelItems list.
		if (GameController.signedIn) {
			if (GameController.levelItems.b > 0) {
				boolean posted = false;
				// Only the first item whose star requirement the run meets is considered: the loop
				// breaks after it whether or not the time beats the item's time, so later items
				// are never checked.
				for (int i = 0; i < GameController.levelItems.b; i += 1) {
					if (stars < GameController.levelItems.a(i).stars) {
						continue;
					}
					if (time < GameController.levelItems.a(i).time) {
						// The level number in the text is charLevel * 20 + mapVariant + 1, so
						// charLevel 1 with variant 4 shows 25.
						postDescription = GameController
								.chargeInfo
								+ " "
								+ GameController.languageBundle
										.get("facebook.PostWallDescription1")
								+ " "
								+ GameController.levelItems.a(i).name
								+ " "
								+ GameController.languageBundle
										.get("facebook.PostWallDescription2")
								+ " "
								+ (i + 1)
								+ " "
								+ GameController.languageBundle
										.get("facebook.PostWallDescription3")
								+ " "
								+ (MapLoader.charLevel * 20
										+ MapLoader.mapVariant + 1);

						GameController.platform.onDialog(
								postWallName, postWallCaption, postDescription,
								storeUrl, iconUrl);
						GameController.platform.onDialogExtra(storeUrl,
								altIconUrl, postWallName, postWallCaption,
								postDescription,
								GameController.levelItems.a(i).key);
						posted = true;
					}
					break;
				}

				// A three-star run that matched no item gets the general three-star dialog
				// instead.
				if (!posted) {
					if (stars == 3) {
						// Formats minutes:seconds with two-digit padding: 75 gives 01:15 and 605
						// gives 10:05; 100 minutes or more print every digit.
						int seconds = (time % 60);
						int minutes = (time / 60);
						String time1 = "";
						if (minutes < 10) {
							time1 += "0" + minutes + ":";
						} else {
							time1 += minutes + ":";
						}
						if (seconds < 10) {
							time1 += "0" + seconds;
						} else {
							time1 += seconds;
						}

						postNameMap3Star = GameController.chargeInfo
								+ " "
								+ GameController.languageBundle
										.get("facebook.PostWallNameMap3Star1");
						postDescriptionMap3Star = GameController.chargeInfo
								+ " "
								+ GameController.languageBundle
										.get("facebook.PostDescriptionMap3Star1")
								+ " "
								+ (MapLoader.charLevel * 20
										+ MapLoader.mapVariant + 1)
								+ " "
								+ GameController.languageBundle
										.get("facebook.postDescriptionMap3Star2");
						postCaptionMap3Star = GameController.languageBundle
								.get("facebook.PostWallCaptionMap3Star1")
								+ " "
								+ stars
								+ " "
								+ GameController.languageBundle
										.get("facebook.PostWallCaptionMap3Star2")
								+ " " + time1;

						GameController.platform.onDialog(
								postNameMap3Star, postCaptionMap3Star,
								postDescriptionMap3Star, storeUrl, iconUrl);
					}
				}
			}
		}
	}

	@Override
	public final void e() {
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		// Counts 250 units per second of delta; at 60 frames per second that is about 4.17 per
		// frame, so a target of 1000 takes four seconds. The labels are null in the pause view and
		// on zero-star results, hence the checks.
		if (displayedScore < targetScore) {
			displayedScore += delta * 250;
			if (scoreLabel != null) {
				scoreLabel.setText((int) displayedScore + "");
			}
		} else if (scoreLabel != null) {
			scoreLabel.setText(targetScore + "");
		}
		if (displayedBonus < bonusTarget) {
			displayedBonus += delta * 250;
			if (bonusLabel != null) {
				// The bonus is shown with a leading "+ ", both while counting and once it reaches
				// bonusTarget.
				bonusLabel.setText("+ " + (int) displayedBonus);
			}
		} else if (bonusLabel != null) {
			bonusLabel.setText("+ " + bonusTarget);
		}
	}
}
