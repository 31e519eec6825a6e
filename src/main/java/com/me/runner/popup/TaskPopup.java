/*
 * Builds one selectable task row from named regions in the popup atlas: a background, a tick box,
 * an avatar group, a gift icon and a caption. Every part placed on the row is made non-touchable.
 * setSelected swaps the background between the normal and selected regions and calls c or d with
 * the tick. addAvatar puts a new avatar actor into the avatar group at the placeholder's offset.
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

public final class TaskPopup extends Group {
	private TextureAtlas atlas;
	private BitmapFont font;
	private BitmapFont smallFont;
	/**
	 * tick is created in the constructor, but it is passed to c only by setSelected(true).
	 */
	public ImageActor background, tickBorder, tick;
	public ImageActor giftIcon;
	private TextLabel label;
	private Group avatarGroup;
	public String title = "";
	public boolean selected = false;
	private TextureRegion normalRegion, selectedRegion;

	public TaskPopup(String _title, TextureAtlas _atlas, BitmapFont _largeFont,
			BitmapFont _smallFont, String caption) {
		title = _title;
		atlas = _atlas;
		smallFont = _largeFont;
		font = _smallFont;
		TextureRegion normalTextureRegion = atlas.a("popup/TaskNOMARL");
		background = new ImageActor(normalTextureRegion.m(),
				normalTextureRegion.n(), true);
		background.setRegion(normalTextureRegion, true);
		c(background);
		c(background.l(), background.m());

		TextureRegion tickBorderTextureRegion = atlas.a("popup/tickBODER");
		tickBorder = new ImageActor(tickBorderTextureRegion.m(),
				tickBorderTextureRegion.n(), true);
		tickBorder.setRegion(tickBorderTextureRegion, true);
		// The tick box's x is 18 times the scale, for example 36 at scale 2.
		tickBorder.a(18 * AppSettings.getScale(),
				m() / 2 - tickBorder.m() / 2);
		c(tickBorder);

		TextureRegion tickTextureRegion = atlas.a("popup/tick");
		tick = new ImageActor(tickTextureRegion.m(),
				tickTextureRegion.n(), true);
		tick.setRegion(tickTextureRegion, true);
		// Built after tickBorder has been placed, so the j and k values it copies are already set.
		tick.a(tickBorder.j(),
				tickBorder.k());

		// Both regions are looked up once here, so setSelected can swap them without further atlas
		// lookups.
		normalRegion = atlas.a("popup/TaskNOMARL");
		selectedRegion = atlas.a("popup/TaskSELECT");
		background.setTouchable(Touchable.disabled);
		tickBorder.setTouchable(Touchable.disabled);
		tick.setTouchable(Touchable.disabled);
		avatarGroup = new Group();
		avatarGroup.setTouchable(Touchable.disabled);
		TextureRegion bodeTextureRegion = atlas.a("popup/boderAvatar");
		// Until addAvatar runs, the first avatar shows GameController.placeholderTexture.
		TextureRegion phuTextureRegion = new TextureRegion(GameController.placeholderTexture);
		ImageActor avatar;
		// Large screens get the larger avatar size, 44 by 43 against 22 by 21.
		if (GameController.largeScreen == true) {
			avatar = new ImageActor(44, 43, true);
		} else {
			avatar = new ImageActor(22, 21, true);

		}
		avatar.setRegion(phuTextureRegion, true);
		// The avatar sits 5 scaled units in on both axes; addAvatar uses the same offset.
		avatar.a(5 * AppSettings.getScale(), 5 * AppSettings.getScale());
		avatarGroup.c(avatar);
		ImageActor bodeImage = new ImageActor(
				bodeTextureRegion.m(), bodeTextureRegion.n(), true);
		bodeImage.setRegion(bodeTextureRegion, true);
		avatarGroup.c(bodeImage);
		// The avatar group's x adds (5 + 75) = 80 scaled units, for example 160 at scale 2.
		avatarGroup.a(j()
				+ (5 + 75) * AppSettings.getScale(), k()
				+ m() / 2 - bodeImage.m() / 2);
		c(avatarGroup);

		
		TextureRegion giftTextureRegion = atlas.a("popup/GiftICON");
		giftIcon = new ImageActor(giftTextureRegion.m(),
				giftTextureRegion.n(), true);
		giftIcon.setRegion(giftTextureRegion, true);
		giftIcon.setTouchable(Touchable.disabled);
		// The gift icon's x subtracts 28 scaled units and its own l value from the row's l.
		giftIcon.a(l() -  28 * AppSettings.getScale() - giftIcon.l(), m() / 2 - giftIcon.m() / 2);
		c(giftIcon);
		
		label = new TextLabel(font, 0, smallFont.i(), false);
		label.setText(caption);
		// The caption starts at 165 scaled units, 330 at scale 2, with its y derived from
		// smallFont's result for the caption.
		label.a(165 * AppSettings.getScale(), m()/2 + smallFont.a(caption).b /2);
		label.setTouchable(Touchable.disabled);
		c(label);
	}

	public final void setSelected(boolean isSelected){
		if (isSelected == true) {
			background.setRegion(selectedRegion, true);
			c(tick);
		} else {
			background.setRegion(normalRegion, true);
			d(tick);
		}
	}

	/**
	 * Each call creates a new actor, sized by largeScreen as in the constructor; earlier avatars
	 * are not reused or removed here.
	 */
	public final void addAvatar(TextureRegion avatarRegion) {
		ImageActor avatar;
		if (GameController.largeScreen == true) {
			avatar = new ImageActor(44, 43, true);
		} else {
			avatar = new ImageActor(22, 21, true);

		}
		avatar.setRegion(avatarRegion, true);
		avatar.setTouchable(Touchable.disabled);
		avatar.a(5 * AppSettings.getScale(), 5 * AppSettings.getScale());
		avatarGroup.c(avatar);
		avatarGroup.A();
		avatarGroup.B().b(2);

	}
}
