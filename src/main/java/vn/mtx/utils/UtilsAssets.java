package vn.mtx.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/** Loads fonts. */
public final class UtilsAssets {
	/** Texture filters, named minification_magnification. */
	public enum Filter {
		Linear_Linear(TextureFilter.Linear, TextureFilter.Linear);

		final TextureFilter min;
		final TextureFilter mag;

		Filter(TextureFilter min, TextureFilter mag) {
			this.min = min;
			this.mag = mag;
		}
	}

	private UtilsAssets() {
	}

	/**
	 * Loads path.fnt with its page path.png. Each call returns a new font, which the caller owns
	 * and disposes.
	 */
	public static BitmapFont loadFont(String path, Filter filter) {
		// false leaves the font unflipped, so y grows upward as it does on the stage.
		BitmapFont font = new BitmapFont(Gdx.files.internal(path + ".fnt"), Gdx.files.internal(path + ".png"), false);
		// The filter is set on the page texture, so every glyph drawn from it uses it.
		font.getRegion().getTexture().setFilter(filter.min, filter.mag);
		return font;
	}
}
