/*
 * Builds a selectable task row from atlas regions and two fonts: a background, a tick box, a tick
 * image, an avatar group holding a placeholder picture, and title and description labels. The
 * constructor attaches a CheckToggleListener, which flips the public checked field on each click
 * and then calls setChecked. setChecked swaps the background between the TaskNOMARL and TaskSELECT
 * regions and passes the tick to c or d. The constructor never passes the tick to c, so a new row
 * starts unchecked on the normal region.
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

public final class CheckableTaskRow extends Group {
	/** Resources */
	private TextureAtlas atlas;
	private BitmapFont font;
	private BitmapFont descFont;

	/** Data */
	public String name;
	public boolean checked;

	/** UI */
	public ImageActor background;
	private Group avatarGroup;
	private TextLabel titleLabel;
	private TextLabel descLabel;
	public ImageActor tickBox;
	public ImageActor tick;
	private TextureRegion normalRegion;
	private TextureRegion selectRegion;

	public CheckableTaskRow(String name, TextureAtlas atlas, BitmapFont font,
			BitmapFont descFont, String title, String desc) {
		this.name = "";
		this.checked = false;

		this.name = name;
		this.atlas = atlas;
		this.font = font;
		this.descFont = descFont;

		// background
		TextureRegion bgRegion = this.atlas.a("popup/TaskNOMARL");
		background = new ImageActor(bgRegion.m(),
				bgRegion.n(), true);
		background.setRegion(bgRegion, true);
		c(background);
		c(background.l(),
				background.m());

		// tick box
		TextureRegion tickRegion = this.atlas.a("popup/tickBODER");
		this.tickBox = new ImageActor(tickRegion.m(), tickRegion.n(), true);
		this.tickBox.setRegion(tickRegion, true);
		// Reads the row's l() and m(), so it follows the c call that received the background's l()
		// and m(); with a scale of 2 the fixed gap subtracted here is 36.
		this.tickBox.a(l() - 18*AppSettings.getScale()
				- this.tickBox.l(), m() / 2
				- this.tickBox.m() / 2);
		c(this.tickBox);

		// tick
		final TextureRegion tickRegion1 = this.atlas.a("popup/tick");
		this.tick = new ImageActor(tickRegion1.m(),
				tickRegion1.n(), true);
		this.tick.setRegion(tickRegion1, true);
		// Uses the tick box's j() and k(), so it has to run after the tick box is placed.
		this.tick.a(this.tickBox.j(),
				this.tickBox.k());

		normalRegion = this.atlas.a("popup/TaskNOMARL");
		selectRegion = this.atlas.a("popup/TaskSELECT");
		// The children are untouchable, so a hit inside the row falls through to the row itself,
		// where the CheckToggleListener sits.
		background.setTouchable(Touchable.disabled);
		this.tickBox.setTouchable(Touchable.disabled);
		tick.setTouchable(Touchable.disabled);

		// avatar
		avatarGroup = new Group();
		avatarGroup.setTouchable(Touchable.disabled);
		final TextureRegion borderRegion = this.atlas.a("popup/boderAvatar");
		final TextureRegion avatarRegion1 = new TextureRegion(
				GameController.placeholderTexture);
		ImageActor avatarImg = null;
		// Large screens get a 44 by 43 avatar image, other screens 22 by 21.
		if (GameController.largeScreen) {
			avatarImg = new ImageActor(44, 43, true);
		} else {
			avatarImg = new ImageActor(22, 21, true);
		}
		avatarImg.setRegion(avatarRegion1, true);
		avatarImg.a(5*AppSettings.getScale(), 5*AppSettings.getScale());
		avatarGroup.c(avatarImg);
		ImageActor borderImg = new ImageActor(
				borderRegion.m(), borderRegion.n(), true);
		borderImg.setRegion(borderRegion, true);
		avatarGroup.c(borderImg);
		avatarGroup.a(j()+40*AppSettings.getScale(), k()+m()/2-borderImg.m()/2);
		c(avatarGroup);

		a(new CheckToggleListener(this));

		// title
		titleLabel = new TextLabel(this.font, 0, this.font.i(), false);
		titleLabel.setText(title);
		// The title sits above the description's m()/2 line by the b value of font.a(title) plus 7
		// scaled units.
		titleLabel.a(120*AppSettings.getScale(), m() / 2
				+ this.font.a(title).b
				+ 7*AppSettings.getScale());
		titleLabel.setTouchable(Touchable.disabled);
		c(titleLabel);

		// desc
		descLabel = new TextLabel(this.descFont, 0, this.font.i(), false);
		descLabel.setText(desc);
		descLabel.a(120*AppSettings.getScale(), m() / 2);
		descLabel.setTouchable(Touchable.disabled);
		c(descLabel);
	}

	/**
	 * Only changes what is shown; the checked field is left to the caller, as CheckToggleListener
	 * sets it before calling this.
	 */
	public final void setChecked(boolean checked) {
		if (checked) {
			background.setRegion(selectRegion, true);
			c(tick);
		} else {
			background.setRegion(normalRegion, true);
			d(tick);
		}
	}

	/**
	 * Each call adds one more image at 5 scaled units inside the avatar group; the placeholder and
	 * border images from the constructor stay.
	 */
	public final void setAvatar(TextureRegion region) {
		// avatar
		ImageActor borderImg = null;
		if (GameController.largeScreen) {
			borderImg = new ImageActor(44, 43, true);
		} else {
			borderImg = new ImageActor(22, 21, true);
		}
		borderImg.setRegion(region, true);
		borderImg.setTouchable(Touchable.disabled);
		borderImg.a(5*AppSettings.getScale(), 5*AppSettings.getScale());
		avatarGroup.c(borderImg);
		avatarGroup.A();
		avatarGroup.B().b(2);
	}
}
