// Stand-in for libGDX 0.9.9 com.badlogic.gdx.Files (project-local replacement, not the real library).
// internal = the app's assets: the directory named by system property gdx.assets, default src/main/assets
// (relative to the working directory); local = the given files folder (the app's, or a temp dir).
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;
import java.io.File;

public class Files {
	private final File localDir;

	/** localDir null: local files go to the temp dir (no Android app up). */
	public Files(File localDir) {
		this.localDir = localDir != null ? localDir : new File(System.getProperty("java.io.tmpdir"));
	}

	public FileHandle internal(String path) {
		return new FileHandle(new File(System.getProperty("gdx.assets", "src/main/assets"), path));
	}

	public FileHandle local(String path) {
		return new FileHandle(new File(localDir, path));
	}

	/** internal */
	public FileHandle b(String path) { return internal(path); }

	/** local */
	public FileHandle d(String path) { return local(path); }
}
