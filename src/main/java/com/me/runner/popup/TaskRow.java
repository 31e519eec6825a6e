/*
 * Builds a fixed result row showing a placeholder avatar, a points value, a subtitle, a star image
 * for one to three stars and a time string built from seconds. Every value is set once in the
 * constructor; only the avatar can change afterwards, through setAvatar. All children are
 * untouchable and the row adds no listener of its own.
 */
package com.me.runner.popup;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.me.runner.gamelogic.GameController;
import vn.mtx.settings.AppSettings;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;

public final class TaskRow extends Group {
	/** Resources */
	private TextureAtlas atlas;
	private BitmapFont font;

	/** Data */
	public String name;
	public int stars;
	public int seconds;
	public int rank;
	private int points;
	public String subtitle;
	public boolean completed;

	/** UI */
	public ImageActor background;
	public ImageActor starImage;
	private Group avatarGroup;
	private TextLabel pointsLabel;
	private TextLabel subtitleLabel;
	private TextLabel timeLabel;
	private TextureRegion normalRegion;
	private TextureRegion selectRegion;

	public TaskRow(String name, TextureAtlas atlas, BitmapFont font,
			int stars, int seconds, String subtitle, int points) {
		this.name = "";
		this.stars = 0;
		this.rank = 0;
		this.subtitle = "";
		this.completed = false;

		this.name = name;
		this.atlas = atlas;
		this.font = font;
		this.points = points;
		this.subtitle = subtitle;
		this.stars = stars;
		this.seconds = seconds;

		// background
		TextureRegion bgRegion = this.atlas.a("popup/task-namesc");
		background = new ImageActor(bgRegion.m(),
				bgRegion.n(), true);
		background.setRegion(bgRegion, true);
		c(background);
		// The row's c call takes the background's l() but the boderAvatar region's n() times the
		// scale, and the next line places the background from the row's resulting m(); if m() is
		// 60 and background.m() is 40, the background goes to 10.
		c(background.l(),
				this.atlas.a("popup/boderAvatar").n()
				*AppSettings.getScale());
		background.a(0, m() / 2 - background.m() / 2);
		normalRegion = this.atlas.a("popup/TaskNOMARL");
		selectRegion = this.atlas.a("popup/TaskSELECT");
		background.setTouchable(Touchable.disabled);

		// avatar
		avatarGroup = new Group();
		avatarGroup.setTouchable(Touchable.disabled);
		TextureRegion borderRegion = this.atlas.a("popup/boderAvatar");
		TextureRegion avatarRegion = new TextureRegion(GameController.placeholderTexture);
		ImageActor avatarImg = null;
		if (GameController.largeScreen) {
			avatarImg = new ImageActor(44, 43, true);
		} else {
			avatarImg = new ImageActor(22, 21, true);
		}
		avatarImg.setRegion(avatarRegion, true);
		avatarImg.a(5*AppSettings.getScale(), 5*AppSettings.getScale());
		avatarGroup.c(avatarImg);
		ImageActor borderImg = new ImageActor(
				borderRegion.m(), borderRegion.n(), true);
		borderImg.setRegion(borderRegion, true);
		avatarGroup.c(borderImg);
		avatarGroup.a(j()+20*AppSettings.getScale(), k()+m()/2-borderImg.m()/2);
		c(avatarGroup);

		// points
		pointsLabel = new TextLabel(GameController.smallFont, 0,
				GameController.smallFont.i(), false);
		pointsLabel.setText("" + this.points);
		// Points sit 10 scaled units in, subtitle at 95, time at 300 and stars at 385; each text
		// is raised from m()/2 by half the b value of font.a for that text.
		pointsLabel.a(10*AppSettings.getScale(), m() / 2 + this.font.a(pointsLabel.getText()).b / 2);
		pointsLabel.setTouchable(Touchable.disabled);
		c(pointsLabel);

		// subtitle
		subtitleLabel = new TextLabel(this.font, 0, this.font.i(), false);
		subtitleLabel.setText(this.subtitle);
		subtitleLabel.a(95*AppSettings.getScale(), m() / 2 + this.font.a(this.subtitle).b / 2);
		subtitleLabel.setTouchable(Touchable.disabled);
		c(subtitleLabel);

		// stars
		TextureRegion iconRegion = null;
		// Only 1, 2 or 3 stars pick a region; any other count adds no star image and leaves
		// starImage null.
		switch (this.stars) {
		case 1:
			iconRegion = this.atlas.a("popup/1star");
			break;
		case 2:
			iconRegion = this.atlas.a("popup/2star");
			break;
		case 3:
			iconRegion = this.atlas.a("popup/3star");
			break;
		default:
			break;
		}

		if (iconRegion != null) {
			starImage = new ImageActor(iconRegion.m(), iconRegion.n(), true);
			starImage.setRegion(iconRegion, true);
			starImage.setTouchable(Touchable.disabled);
			starImage.a(385*AppSettings.getScale(), m() / 2 - starImage.m() / 2);
			c(starImage);
		}

		// time
		String t = null;
		// Zero seconds short-circuits to the same string the general path would give.
		if (this.seconds == 0) {
			t = "00'00''";
		} else {
			// Minutes and seconds are each padded to two digits; 125 gives 2 and 5, so "02'05''",
			// while 3725 gives "62'05''" since minutes are not capped.
			int min = this.seconds / 60;
			int sec = this.seconds % 60;
			t = "";
			if (min > 9) {
				t += min;
			} else {
				t += "0" + min;
			}
			t += "'";
			if (sec > 9) {
				t += sec;
			} else {
				t += "0" + sec;
			}
			t += "''";
		}
		timeLabel = new TextLabel(this.font, 0, this.font.i(), false);
		timeLabel.setText(t);
		timeLabel.a(300*AppSettings.getScale(), m() / 2
				+ this.font.a(t).b / 2);
		timeLabel.setTouchable(Touchable.disabled);
		c(timeLabel);
	}

	/**
	 * Each call adds another image at 5 scaled units inside the avatar group; the placeholder and
	 * border from the constructor stay.
	 */
	public final void setAvatar(TextureRegion region) {
		// avatar
		ImageActor avatarImg = null;
		if (GameController.largeScreen) {
			avatarImg = new ImageActor(44, 43, true);
		} else {
			avatarImg = new ImageActor(22, 21, true);
		}
		avatarImg.setRegion(region, true);
		avatarImg.setTouchable(Touchable.disabled);
		avatarImg.a(5*AppSettings.getScale(), 5*AppSettings.getScale());
		avatarGroup.c(avatarImg);
		avatarGroup.A();
		avatarGroup.B().b(2);
	}
}
