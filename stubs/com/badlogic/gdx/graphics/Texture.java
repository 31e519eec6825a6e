// Stand-in for libGDX 0.9.9 com.badlogic.gdx.graphics.Texture (project-local replacement, not the real library).
// No GPU upload: a texture knows its size, read from the PNG header or taken from the Pixmap.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Texture {
	public enum TextureFilter {
		Linear
	}

	private final int width, height;

	public Texture(String internalPath) {
		this(Gdx.files.internal(internalPath));
	}

	/** Reads the size from the PNG's IHDR chunk: 8 signature bytes, length, type, then width and height. */
	public Texture(FileHandle file) {
		try (InputStream in = file.read()) {
			DataInputStream data = new DataInputStream(in);
			// Only PNG gives a true size; libGDX decodes any supported image format.
			data.skipBytes(16);
			width = data.readInt();
			height = data.readInt();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load texture: " + file, e);
		}
	}

	public Texture(Pixmap pixmap) {
		width = pixmap.getWidth();
		height = pixmap.getHeight();
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** No GPU: filtering has no effect here. */
	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
	}

	public void dispose() {
	}

	/** dispose */
	public void c() { dispose(); }
}
