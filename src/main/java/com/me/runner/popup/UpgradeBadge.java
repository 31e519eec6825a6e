/*
 * Builds an upgrade slot on BaseGroup: a border ToggleButton with on and off regions, an icon
 * placed from half the group's l() and m() minus half its own, and a number label over a small
 * background near one edge. setHighlighted passes its flag to the border's setState, setIcon swaps
 * and re-places the icon, and setNumber rewrites the label and re-picks its offset by digit count.
 * The overridden e() calls super.e() and then e() on the border, icon and label.
 */
package com.me.runner.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import vn.mtx.settings.AppSettings;
import vn.mtx.scene.BaseGroup;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;

public final class UpgradeBadge extends BaseGroup {
	public boolean highlighted;
	private TextureAtlas atlas;
	private BitmapFont font;

	// ui
	public ToggleButton borderImage;
	public ImageActor iconImage;
	public TextLabel numberLabel;

	public UpgradeBadge(TextureAtlas atlas, BitmapFont font, int number,
			TextureRegion icon) {
		highlighted = false;
		this.atlas = atlas;
		this.font = font;

		// border
		TextureRegion borderRegion = this.atlas.a("NangCap/borderOn");
		borderImage = new ToggleButton(borderRegion.m(),
				borderRegion.n(), true);
		borderImage.setOnRegion(this.atlas.a("NangCap/borderOn"));
		borderImage.setOffRegion(this.atlas.a("NangCap/borderOff"));
		borderImage.setState(false);
		borderImage.setTouchable(Touchable.disabled);
		c(borderImage);
		// The group's l() and m() are read by the placements below, so these d and e calls come
		// first.
		d(borderImage.l());
		e(borderImage.m());

		// icon
		iconImage = new ImageActor(icon.m(), icon.n(), true);
		iconImage.setRegion(icon, true);
		iconImage.a(l() / 2 - iconImage.l() / 2,
				m() / 2 - iconImage.m() / 2);
		iconImage.setTouchable(Touchable.disabled);
		c(iconImage);

		// number
		TextureRegion numBgRegion = this.atlas.a("NangCap/imgBgNum");
		ImageActor numberBackground = new ImageActor(numBgRegion.m(),
				numBgRegion.n(), true);
		numberBackground.setRegion(numBgRegion, true);
		numberBackground.a(l() - numberBackground.l() / 2, -5*AppSettings.getScaleY());
		c(numberBackground);

		// setColor changes the passed BitmapFont itself, so every other actor drawing with that
		// font object gets this colour too.
		this.font.setColor(Color.b);
		numberLabel = new TextLabel(this.font, this.font.h(), 
				this.font.g(), true);
		numberLabel.setText(number + "");
		// Labels longer than one character sit 7 scaled-X units further left than single digits:
		// at scaleX 1 the terms are minus 1 against plus 6. A negative single digit such as "-5"
		// counts as two characters.
		if (numberLabel.getText().length() > 1) {
			numberLabel.a(l() - 1*AppSettings.getScaleX()
					-this.font.h(),
					this.font.g()
					-3*AppSettings.getScale());
		} else {
			numberLabel.a(l() - this.font.h()
					+ 6*AppSettings.getScaleX(),
					this.font.g()
					-3*AppSettings.getScale());
		}
		numberLabel.setTouchable(Touchable.disabled);
		c(numberLabel);
	}

	public final void setIcon(TextureRegion region) {
		iconImage.setRegion(region, true);
		// The position below reads iconImage.l() and m(), so it must follow the d and e calls.
		iconImage.d(region.m()*AppSettings.getScale());
		iconImage.e(region.n()*AppSettings.getScale());
		iconImage.a(l() / 2 - iconImage.l() / 2,
				m() / 2 - iconImage.m() / 2);
	}

	public final void setNumber(int number) {
		numberLabel.setText(number + "");
		if (numberLabel.getText().length() > 1) {
			numberLabel.a(l() - 1*AppSettings.getScaleX()
					-font.h(),
					font.g()
					-3*AppSettings.getScale());
		} else {
			numberLabel.a(l() - font.h()
					+ 6*AppSettings.getScaleX(),
					font.g()
					-3*AppSettings.getScale());
		}
	}

	public final void setHighlighted(boolean enable) {
		if (enable) {
			borderImage.setState(true);
		} else borderImage.setState(false);
	}

	@Override
	public final void e() {
		super.e();
		borderImage.e();
		iconImage.e();
		numberLabel.e();
	}
}
