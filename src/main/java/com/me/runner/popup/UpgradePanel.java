/*
 * Builds an upgrade panel from a two-state background button. The button uses the Sale/bgOn and
 * Sale/bgOff regions and has its click listener attached. On top sit a non-touchable icon from the
 * given region and a scroll-title image with the title text in the given font.
 */
package com.me.runner.popup;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import vn.mtx.settings.AppSettings;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;

public final class UpgradePanel extends Group {
	private TextureAtlas atlas;
	public ToggleButton background;
	public ImageActor icon;
	private ImageActor title;
	public TextLabel titleLabel;
	private BitmapFont font;

	public UpgradePanel(TextureAtlas _atlas, TextureRegion textureRegion,
			String _title, BitmapFont _font) {
		atlas = _atlas;
		font = _font;
		TextureRegion bgOnRegion = atlas.a("Sale/bgOn");
		this.background = new ToggleButton(bgOnRegion.m(),
				bgOnRegion.n(), true);
		background.setOnRegion(atlas.a("Sale/bgOn"));
		background.setOffRegion(atlas.a("Sale/bgOff"));
		// The state is set to false before the listener is attached, so the panel starts on its
		// off region.
		background.setState(false);
		background.attachClickListener();
		c(background);
		c(background.l(), background.m());

		this.icon = new ImageActor(textureRegion.m(),
				textureRegion.n(), true);
		this.icon.setRegion(textureRegion, true);
		// Both coordinates subtract half of the icon's l value from half of the panel's l and m
		// values.
		this.icon.a(l() / 2 - this.icon.l() / 2, m() / 2
				- this.icon.l() / 2);

		icon.setTouchable(Touchable.disabled);
		c(icon);
		if (titleLabel == null) {
			TextureRegion titleTextureRegion = atlas.a("NangCap/scrollTitle");
			title = new ImageActor(titleTextureRegion.m(),
					titleTextureRegion.n(), true);
			title.setRegion(titleTextureRegion, true);
			titleLabel = new TextLabel(this.font, 0, 0, true);
			titleLabel.c(this.font.a(_title).a, this.font
					.a(_title).b);
			titleLabel.setText(_title);
			// The banner's y is the negative of its own m value minus 10 Y-scaled units, for
			// example -50 for m 40 at scale 1.
			title.a(l() / 2 - title.l() / 2, -title
					.m()
					- 10 * AppSettings.getScaleY());
			// The label's y adds half of title.m and half of titleLabel.m plus 3 Y-scaled units to
			// title.k; k 0, m 40 and 20 at scale 1 give 33.
			titleLabel.a(
					l() / 2 - titleLabel.l() / 2,
					title.k() + title.m() / 2
							+ titleLabel.m() / 2 + 3
							* AppSettings.getScaleY());
			title.setTouchable(Touchable.disabled);
			titleLabel.setTouchable(Touchable.disabled);
			c(title);
			c(titleLabel);
		} else {
			titleLabel.setText(_title);
		}
	}
}
