/*
 * Holds an icon image and a text label in one group, both non-touchable. The label's layout values
 * come from the font's result for the current text, and setText recomputes them with the same
 * formula.
 */
package com.me.runner.popup;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import vn.mtx.settings.AppSettings;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;
import vn.mtx.utils.UtilsAssets;

public final class CaptionLabel extends Group {
	public TextLabel label;
	public ImageActor icon;
	/**
	 * Loaded with linear filtering at field initialisation, so it exists before the constructor
	 * body asks it about the text.
	 */
	private BitmapFont font = UtilsAssets.loadFont("data/UTMs721",
			UtilsAssets.Filter.Linear_Linear);

	public CaptionLabel(String text, TextureRegion textureRegion) {
		icon = new ImageActor(textureRegion.m(),
				textureRegion.n(), true);
		icon.setRegion(textureRegion, true);
		icon.setTouchable(Touchable.disabled);
		c(icon);
		c(icon.l(), icon.m());
		label = new TextLabel(font, font.a(text).a, font.a(text).b, true);
		label.c(font.a(text).a, font.a(text).b);
		label.setText(text);
		// The horizontal position carries a fixed 10-unit offset scaled by the X scale, for
		// example 20 at scale 2.
		label.a(l() / 2 - label.l() / 2
				+ 10 * AppSettings.getScaleX(), m() / 2 + label.m() / 2);
		label.setTouchable(Touchable.disabled);
		c(label);
	}

	public final void setText(String text) {
		// Concatenating with an empty string turns a null text into the word "null" instead of
		// throwing.
		label.c(font.a("" + text).a, font.a(""
				+ text).b);
		label.setText("" + text);
		label.a(l() / 2 - label.l() / 2
				+ 10 * AppSettings.getScaleX(), m() / 2 + label.m() / 2);
	}

	/**
	 * Acts on the icon, the label and the font before the group itself.
	 */
	public final void dispose() {
		icon.e();
		label.e();
		font.c();
		e();
	}
}
