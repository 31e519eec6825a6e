// Stand-in for libGDX 0.9.9 com.badlogic.gdx.assets.AssetManager (project-local replacement, not the real
// library). Assets are internal files; update() loads one queued asset per call on the calling thread. Loading an
// asset again counts a reference; unload drops one and disposes the asset at zero.
package com.badlogic.gdx.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetManager {
	private final Map<String, Object> assets = new HashMap<String, Object>();
	private final Map<String, Integer> refCounts = new HashMap<String, Integer>();
	private final List<String> queue = new ArrayList<String>();
	private final Map<String, Class<?>> queuedTypes = new HashMap<String, Class<?>>();
	private int loaded, toLoad;

	public <T> void load(String fileName, Class<T> type) {
		if (queue.isEmpty()) loaded = toLoad = 0;
		queue.add(fileName);
		queuedTypes.put(fileName, type);
		toLoad++;
	}

	/** Loads the next queued asset; true once the queue is empty. */
	public boolean update() {
		if (queue.isEmpty()) return true;
		String fileName = queue.remove(0);
		Class<?> type = queuedTypes.get(fileName);
		if (assets.containsKey(fileName)) {
			if (!type.isInstance(assets.get(fileName)))
				throw new RuntimeException("Asset with name '" + fileName + "' already loaded, but has different type");
			refCounts.put(fileName, refCounts.get(fileName) + 1);
		} else {
			assets.put(fileName, create(Gdx.files.internal(fileName), type));
			refCounts.put(fileName, 1);
		}
		loaded++;
		return queue.isEmpty();
	}

	private static Object create(FileHandle file, Class<?> type) {
		// Failures throw a plain RuntimeException here, where libGDX throws GdxRuntimeException.
		if (!file.file().exists()) throw new RuntimeException("Couldn't load asset: file not found: " + file);
		if (type == Texture.class) return new Texture(file);
		if (type == TextureAtlas.class) return new TextureAtlas(file);
		if (type == BitmapFont.class) return new BitmapFont(file, null, false);
		// Music and Sound only check that the file exists and decode nothing, unlike libGDX.
		if (type == Music.class) return new Music();
		if (type == Sound.class) return new Sound();
		throw new RuntimeException("No loader for type: " + type.getSimpleName());
	}

	public float getProgress() {
		return toLoad == 0 ? 1 : Math.min(1, loaded / (float) toLoad);
	}

	public boolean isLoaded(String fileName) {
		return assets.containsKey(fileName);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(String fileName) {
		Object asset = assets.get(fileName);
		if (asset == null) throw new RuntimeException("Asset not loaded: " + fileName);
		return (T) asset;
	}

	public <T> T get(String fileName, Class<T> type) {
		return type.cast(get(fileName));
	}

	/** Drops a queued load or one reference to a loaded asset, disposing it at zero. */
	public void unload(String fileName) {
		if (queue.remove(fileName)) {
			toLoad--;
			return;
		}
		Integer count = refCounts.get(fileName);
		if (count == null) throw new RuntimeException("Asset not loaded: " + fileName);
		if (count > 1) refCounts.put(fileName, count - 1);
		else {
			refCounts.remove(fileName);
			dispose(assets.remove(fileName));
		}
	}

	private static void dispose(Object asset) {
		if (asset instanceof Texture) ((Texture) asset).dispose();
		else if (asset instanceof TextureAtlas) ((TextureAtlas) asset).dispose();
		else if (asset instanceof BitmapFont) ((BitmapFont) asset).dispose();
		else if (asset instanceof Music) ((Music) asset).dispose();
		else ((Sound) asset).dispose();
	}

	/** Empties the queue and disposes every loaded asset. */
	public void clear() {
		queue.clear();
		for (Object asset : assets.values())
			dispose(asset);
		assets.clear();
		refCounts.clear();
		loaded = toLoad = 0;
	}

	public void dispose() {
		clear();
	}

	/** update */
	public boolean a() { return update(); }

	/** clear */
	public void d() { clear(); }

	/** dispose */
	public void c() { dispose(); }

	/** get */
	public <T> T a(String fileName) { return get(fileName); }

	/** unload */
	public void b(String fileName) { unload(fileName); }

	/** get */
	public <T> T a(String fileName, Class<T> type) { return get(fileName, type); }

	/** load */
	public <T> void b(String fileName, Class<T> type) { load(fileName, type); }
}
