// Stand-in for libGDX 0.9.9 com.badlogic.gdx.graphics.g2d.BitmapFont (project-local replacement, not the real
// library). Metrics come from the AngelCode text .fnt file: "common lineHeight=..", "char id=.. width=..
// height=.. xadvance=..", "kerning first=.. second=.. amount=..". No pixels are drawn.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import java.util.HashMap;
import java.util.Map;

public class BitmapFont {
	public static class TextBounds {
		/** width and height, also under their obfuscated names a and b */
		public float width, height, a, b;

		TextBounds(float width, float height) {
			this.width = a = width;
			this.height = b = height;
		}
	}

	private static final String CAP_CHARS = "MNBDCEFKAGHIJLOPQRSTUVWXYZ";

	private final Map<Character, int[]> glyphs = new HashMap<Character, int[]>(); // width, height, xadvance
	private final Map<String, Integer> kernings = new HashMap<String, Integer>();
	private final float lineHeight, capHeight, spaceWidth;
	private final TextureRegion region;
	private final Color color = new Color(1, 1, 1, 1);
	private float scaleX = 1, scaleY = 1;

	/** imageFile null: the page image named in the font file ("page id=0 file=..."), beside it. flip: unused, no pixels. */
	public BitmapFont(FileHandle fontFile, FileHandle imageFile, boolean flip) {
		int lines = 0;
		String page = null;
		for (String line : fontFile.readString().split("\r?\n")) {
			Map<String, String> values = new HashMap<String, String>();
			for (String pair : line.trim().split("\\s+"))
				if (pair.contains("=")) values.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			if (line.startsWith("common ")) lines = Integer.parseInt(values.get("lineHeight"));
			else if (line.startsWith("page ") && page == null) page = values.get("file").replace("\"", "");
			else if (line.startsWith("char ")) glyphs.put((char) Integer.parseInt(values.get("id")), new int[] {
					Integer.parseInt(values.get("width")), Integer.parseInt(values.get("height")),
					Integer.parseInt(values.get("xadvance")) });
			else if (line.startsWith("kerning ")) kernings.put(
					(char) Integer.parseInt(values.get("first")) + "" + (char) Integer.parseInt(values.get("second")),
					Integer.parseInt(values.get("amount")));
		}
		lineHeight = lines;
		int[] space = glyphs.get(' ');
		spaceWidth = space != null ? space[0] + space[2] : 1;
		capHeight = capHeight();
		region = new TextureRegion(new Texture(imageFile != null ? imageFile : fontFile.sibling(page)));
	}

	/** The height of the first capital found, else the tallest glyph. */
	private float capHeight() {
		for (char c : CAP_CHARS.toCharArray())
			if (glyphs.containsKey(c)) return glyphs.get(c)[1];
		int tallest = 0;
		for (int[] glyph : glyphs.values())
			tallest = Math.max(tallest, glyph[1]);
		return tallest;
	}

	/** The width of str (advances plus kerning) and the cap height, both scaled. */
	public TextBounds getBounds(CharSequence str) {
		int width = 0;
		char last = 0;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			int[] glyph = glyphs.get(c);
			if (glyph == null) continue;
			Integer kerning = last != 0 ? kernings.get(last + "" + c) : null;
			width += glyph[2] + (kerning != null ? kerning : 0);
			last = c;
		}
		// A new TextBounds on each call; libGDX reuses one instance, valid only until its next
		// bounds call.
		return new TextBounds(width * scaleX, getCapHeight());
	}

	/** Draws nothing (no pixels); returns the text's bounds as libGDX does. */
	public TextBounds draw(SpriteBatch batch, CharSequence str, float x, float y) {
		batch.checkDrawing();
		return getBounds(str);
	}

	public TextureRegion getRegion() {
		return region;
	}

	public float getLineHeight() {
		return lineHeight * scaleY;
	}

	public float getSpaceWidth() {
		return spaceWidth * scaleX;
	}

	public float getCapHeight() {
		return capHeight * scaleY;
	}

	public void setColor(Color color) {
		this.color.set(color);
	}

	public Color getColor() {
		return color;
	}

	public void setScale(float scale) {
		scaleX = scaleY = scale;
	}

	/** Adds amount to the scale. */
	public void scale(float amount) {
		setScale(scaleX + amount);
	}

	public void dispose() {
	}

	/** getBounds */
	public TextBounds a(CharSequence str) { return getBounds(str); }

	/** getLineHeight */
	public float g() { return getLineHeight(); }

	/** getSpaceWidth */
	public float h() { return getSpaceWidth(); }

	/** getCapHeight */
	public float i() { return getCapHeight(); }

	/** setColor */
	public void a(Color color) { setColor(color); }

	/** setScale */
	public void b(float scale) { setScale(scale); }

	/** scale */
	public void c(float amount) { scale(amount); }

	/** dispose */
	public void c() { dispose(); }
}
