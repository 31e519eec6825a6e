/*
 * Builds a row for one incoming player request: a background, an avatar group holding a
 * placeholder picture, a description label, and a request label plus ToggleButton whose look is
 * chosen by the PlayerRecord's experience value. Value 4 gives a two-state OK button with its own
 * click listener; 1 to 3 show an item icon, 5 an accept text, and any other value an icon with no
 * label text. The button always receives a BuyClickListener built with this row, so the handler
 * can reach the row's request and active fields.
 */
package com.me.runner.popup;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.me.runner.gamelogic.GameController;
import tofu.saga.model.PlayerRecord;
import vn.mtx.settings.AppSettings;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;

public final class RequestRow extends Group {
	/** Resources */
	private TextureAtlas atlas;
	private BitmapFont font;
	private BitmapFont descFont;

	/** Data */
	public String name;
	public String description;
	public PlayerRecord request;
	public boolean active;

	/** UI */
	public ImageActor background;
	private Group avatarGroup;
	
	private TextLabel requestLabel;
	public ToggleButton itemIcon;
	
	private TextLabel descLabel;
	
	private TextureRegion normalRegion;
	private TextureRegion selectRegion;

	public RequestRow(String name, TextureAtlas atlas, BitmapFont font,
			BitmapFont descFont, String desc, PlayerRecord req) {
		this.name = "";
		this.description = "";
		active = false;
		
		this.name = name;
		this.atlas = atlas;
		description = desc;
		this.font = font;
		this.descFont = descFont;
		// The request must not be null, since its experience field is read below to pick the row's
		// variant.
		this.request = req;
		
		// background
		TextureRegion bgRegion = this.atlas.a("popup/TaskNOMARL");
		background = new ImageActor(bgRegion.m(),
				bgRegion.n(), true);
		background.setRegion(bgRegion, true);
		c(background);
		c(background.l(),
				background.m());
		normalRegion = this.atlas.a("popup/TaskNOMARL");
		selectRegion = this.atlas.a("popup/TaskSELECT");
		background.setTouchable(Touchable.disabled);

		// avatar
		avatarGroup = new Group();
		avatarGroup.setTouchable(Touchable.disabled);
		TextureRegion borderRegion = this.atlas.a("popup/boderAvatar");
		TextureRegion avatarRegion = new TextureRegion(GameController.placeholderTexture);
		ImageActor avatarImg = null;
		// Large screens use a 44 by 43 avatar image, other screens 22 by 21.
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
		avatarGroup.a(j()+40*AppSettings.getScale(), 
				k()+m()/2-borderImg.m()/2);
		c(avatarGroup);

		// request
		int type = this.request.experience;
		requestLabel = new TextLabel(this.font, 0, this.font.i(), false);
		TextureRegion iconRegion = null;
		// Cases 1 to 3 share the item-request text and differ only in icon region.
		switch (type) {
		case (1): {
			requestLabel.setText(GameController.languageBundle.get("popupRQ.textRequestItem"));
			iconRegion = this.atlas.a("popup/HoiSinhTaiCho");
			itemIcon = new ToggleButton(iconRegion.m(), iconRegion.n(), true);
			itemIcon.setRegion(iconRegion, true);
			itemIcon.setTouchable(Touchable.disabled);
			break;
		}
		case (2): {
			requestLabel.setText(GameController.languageBundle.get("popupRQ.textRequestItem"));
			iconRegion = this.atlas.a("popup/khienItem");
			itemIcon = new ToggleButton(iconRegion.m(), iconRegion.n(), true);
			itemIcon.setRegion(iconRegion, true);
			itemIcon.setTouchable(Touchable.disabled);
			break;
		}
		case (3): {
			requestLabel.setText(GameController.languageBundle.get("popupRQ.textRequestItem"));
			iconRegion = this.atlas.a("popup/manaItem");
			itemIcon = new ToggleButton(iconRegion.m(), iconRegion.n(), true);
			itemIcon.setRegion(iconRegion, true);
			itemIcon.setTouchable(Touchable.disabled);
			break;
		}
		// The only case that leaves the button touchable; every other case disables it, so only
		// here can touch input reach the listeners added below.
		case (4): {
			requestLabel.setText(GameController.languageBundle.get("popupRQ.textRequestMap"));
			iconRegion = this.atlas.a("popup/btnOKOn");
			itemIcon = new ToggleButton(iconRegion.m(), iconRegion.n(), true);
			itemIcon.setOnRegion(this.atlas.a("popup/btnOKOff"));
			itemIcon.setOffRegion(this.atlas.a("popup/btnOKOn"));
			itemIcon.setState(false);
			itemIcon.attachClickListener();
			break;
		}
		case (5): {
			requestLabel.setText(GameController.languageBundle.get("popupRQ.textRequestAccept"));
			iconRegion = this.atlas.a("popup/khienItem");
			itemIcon = new ToggleButton(iconRegion.m(), iconRegion.n(), true);
			itemIcon.setTouchable(Touchable.disabled);
			break;
		}
		// No text is set on requestLabel for values not listed above.
		default: {
			iconRegion = this.atlas.a("popup/khienItem");
			itemIcon = new ToggleButton(iconRegion.m(), iconRegion.n(), true);
			itemIcon.setTouchable(Touchable.disabled);
			break;
		}
		}
		requestLabel.a(120*AppSettings.getScale(), m() / 2);
		requestLabel.setTouchable(Touchable.disabled);
		c(requestLabel);
		
		// BUY
		itemIcon.a(l()-18*AppSettings.getScale()-itemIcon.l(), m() / 2-itemIcon.m()/2);
		c(itemIcon);
		// Added after the switch so every variant gets one; the listener is given this row.
		itemIcon.a(new BuyClickListener(this));

		// description
		descLabel = new TextLabel(this.descFont, 0, this.font.i(), false);
		descLabel.setText(description);
		// The description sits above the request label's m()/2 line by the b value of
		// font.a(description) plus 7 scaled units, so description and request text stack.
		descLabel.a(120*AppSettings.getScale(), m() / 2
				+ this.font.a(description).b
				+ 7*AppSettings.getScale());
		descLabel.setTouchable(Touchable.disabled);
		c(descLabel);
	}

	/**
	 * Each call adds another image at 5 scaled units inside the avatar group; the placeholder and
	 * border images stay.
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
