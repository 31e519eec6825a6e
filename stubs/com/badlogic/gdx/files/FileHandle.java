// Stand-in for libGDX 0.9.9 com.badlogic.gdx.files.FileHandle (project-local replacement, not the real library).
// A handle on a plain file (Files decides where internal and local files live).
package com.badlogic.gdx.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileHandle {
	private final File file;

	public FileHandle(File file) {
		this.file = file;
	}

	public File file() {
		return file;
	}

	/** The file named name in the same directory. */
	public FileHandle sibling(String name) {
		// A file with no parent gives name relative to the working directory; libGDX throws for
		// the root.
		return new FileHandle(new File(file.getParentFile(), name));
	}

	public InputStream read() {
		try {
			return new FileInputStream(file);
		} catch (IOException e) {
			throw new RuntimeException("Error reading file: " + file, e);
		}
	}

	public String readString() {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException("Error reading file: " + file, e);
		}
	}

	public OutputStream write(boolean append) {
		try {
			File parent = file.getParentFile();
			if (parent != null) parent.mkdirs();
			return new FileOutputStream(file, append);
		} catch (IOException e) {
			throw new RuntimeException("Error writing file: " + file, e);
		}
	}

	/** read */
	public InputStream b() { return read(); }

	/** readString */
	public String l() { return readString(); }

	/** write */
	public OutputStream a(boolean append) { return write(append); }

	public String toString() {
		return file.getPath();
	}
}
