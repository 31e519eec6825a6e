// Stand-in for libGDX 0.9.9 com.badlogic.gdx.graphics.g2d.TextureAtlas (project-local replacement, not the real
// library). Reads libGDX's atlas text format: pages separated by blank lines, each an image name, its settings
// ("key: value" lines: size, format, filter, repeat) and its regions (a name followed by indented "key: value"
// lines: rotate, xy, size, orig, offset, index). The page image is read beside the atlas file.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import java.util.ArrayList;
import java.util.List;

public class TextureAtlas {
	public static class AtlasRegion extends TextureRegion {
		public final String name;

		AtlasRegion(Texture texture, int x, int y, int width, int height, String name) {
			super(texture, x, y, width, height);
			this.name = name;
		}
	}

	private final List<AtlasRegion> regions = new ArrayList<AtlasRegion>();

	public TextureAtlas(FileHandle packFile) {
		Texture page = null;
		String name = null;
		int[] xy = null, size = null;
		for (String line : (packFile.readString() + "\n").split("\r?\n", -1)) {
			String text = line.trim();
			if (text.isEmpty() || (page != null && !text.contains(":"))) {
				if (name != null) regions.add(new AtlasRegion(page, xy[0], xy[1], size[0], size[1], name));
				name = null;
				if (text.isEmpty()) page = null;
				else name = text;
			} else if (page == null) {
				page = new Texture(packFile.sibling(text));
			} else if (name != null) {
				String key = text.substring(0, text.indexOf(':')).trim();
				String[] values = text.substring(text.indexOf(':') + 1).split(",");
				// Only xy and size are read; libGDX also keeps rotate, orig, offset and index for
				// each region.
				if (key.equals("xy")) xy = ints(values);
				else if (key.equals("size")) size = ints(values);
			}
		}
	}

	private static int[] ints(String[] values) {
		return new int[] { Integer.parseInt(values[0].trim()), Integer.parseInt(values[1].trim()) };
	}

	/** The first region with this name, or null. */
	public AtlasRegion findRegion(String name) {
		for (AtlasRegion region : regions)
			if (region.name.equals(name)) return region;
		return null;
	}

	public void dispose() {
	}

	/** findRegion */
	public AtlasRegion a(String name) { return findRegion(name); }

	/** dispose */
	public void c() { dispose(); }
}
