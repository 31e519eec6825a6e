/*
 * Shows one purchasable item. The constructor builds only a background and a plus icon; setItem
 * then adds the item icon, localised name, price text and a count label wrapped in its own group.
 * The plus icon is the only child not made untouchable, and callers give it click handling through
 * addPlusListener. setCount uses countLabel and countGroup, which exist only once setItem has run,
 * so setItem must come first.
 */
package com.me.runner.popup;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.me.runner.gamelogic.GameController;
import vn.mtx.settings.AppSettings;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;
import vn.mtx.utils.UtilsOrigin;
import vn.mtx.utils.UtilsOrigin.Origin;

public final class ItemPurchaseWidget extends Group {
	private int price;
	private TextureAtlas atlas;
	private BitmapFont font;
	private BitmapFont priceFont;
	
	// items
	public int type;
	public boolean purchased;
	
	// ui
	public ImageActor background;
	public ImageActor itemIcon;
	public ImageActor plusIcon;
	public TextLabel nameLabel;
	public TextLabel priceLabel;
	public TextLabel countLabel;
	private Group countGroup;
	
	public ItemPurchaseWidget(TextureAtlas atlas, BitmapFont font, BitmapFont priceFont, int price) {
		purchased = false;
		type = 0;
		
		this.atlas = atlas;
		this.font = font;
		this.priceFont = priceFont;
		// The price is fixed here and only shown when setItem builds the "$ " price label.
		this.price = price;
		
		// background
		final TextureRegion bgRegion = this.atlas.a("popup/taskItem");
		background = new ImageActor(bgRegion.m(), bgRegion.n(), true);
		background.setRegion(bgRegion, true);
		c(background);
		c(background.l(), background.m());
		background.setTouchable(Touchable.disabled);
		
		// plus icon
		final TextureRegion plusRegion = this.atlas.a("popup/dauCong");
		plusIcon = new ImageActor(plusRegion.m(), plusRegion.n(), true);
		plusIcon.setRegion(plusRegion, true);
		plusIcon.a(l()-28*AppSettings.getScale()-plusIcon.l(), m()/2-plusIcon.m()/2);
		c(plusIcon);
	}
	
	public final void addPlusListener(EventListener listener) {
		plusIcon.a(listener);
	}
	
	/**
	 * Each call creates new icon, label and count actors and replaces the fields with them.
	 */
	public final void setItem(final int type, final int count) {
		this.type = type;
		TextureRegion itemRegion = null;
		String itemName = "";
		// Types 1, 2 and 3 each choose an atlas icon and a languageBundle key for the name.
		switch (type) {
			case 1: {
				itemRegion = atlas.a("popup/HoiSinhTaiCho");
				itemName = GameController.languageBundle.get("popup.buyHoiSinh");
				break;
			}
			case 2: {
				itemRegion = atlas.a("popup/khienItem");
				itemName = GameController.languageBundle.get("popup.buyKhien");
				break;
			}
			case 3: {
				itemRegion = atlas.a("popup/manaItem");
				itemName = GameController.languageBundle.get("popup.buyMana");
				break;
			}
		}
		itemIcon = new ImageActor(itemRegion.m(), itemRegion.n(), true);
		itemIcon.setRegion(itemRegion, true);
		itemIcon.setTouchable(Touchable.disabled);
		itemIcon.a(5*AppSettings.getScale(), 5*AppSettings.getScale());
		c(itemIcon);
		
		// name
		nameLabel = new TextLabel(font, 0, font.i(), false);
		nameLabel.setText(itemName);
		nameLabel.setTouchable(Touchable.disabled);
		// Subtracts half the a value that font.a gives for the text from 140 scaled units; at
		// scale 1 with an a of 60 the label lands at 110.
		nameLabel.a(140*AppSettings.getScale()-font.a(nameLabel.getText()).a/2, 56*AppSettings.getScale());
		c(nameLabel);
		
		// price
		priceLabel = new TextLabel(priceFont, 0, priceFont.i(), false);
		priceLabel.setText("$ " + price);
		priceLabel.setTouchable(Touchable.disabled);
		priceLabel.a(140*AppSettings.getScale()-priceFont.a(priceLabel.getText()).a/2, 28*AppSettings.getScale());
		c(priceLabel);
		
		// count
		countLabel = new TextLabel(font, 0, font.i(), false);
		countLabel.setText("" + count);
		countLabel.setTouchable(Touchable.disabled);
		// countLabel goes in its own group, which setCount repositions and gives an action to
		// without touching the other children.
		countGroup = new Group();
		countGroup.c(font.a(countLabel.getText()).a, font.a(countLabel.getText()).b);
		countGroup.a(265*AppSettings.getScale()-font.a(countLabel.getText()).a/2, 43*AppSettings.getScale());
		countGroup.c(countLabel);
		c(countGroup);
		
		// origin
		UtilsOrigin.setOrigin(countGroup, Origin.BOTTOM_CENTER);
		UtilsOrigin.setOrigin(countLabel, Origin.BOTTOM_CENTER);
	}
	
	public final void setCount(int count) {
		countLabel.setText("" + count);
		countGroup.c();
		// Recomputed because the new text can change the a value that font.a returns, for example
		// when the count goes from 9 to 10.
		countGroup.a(265*AppSettings.getScale()-font.a(countLabel.getText()).a/2, 43*AppSettings.getScale());
		countGroup.f(2, 2);
		countGroup.a(Actions.a(1, 1, 0.3f));
	}
}
