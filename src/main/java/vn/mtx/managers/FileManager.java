package vn.mtx.managers;

import java.io.IOException;

import com.badlogic.gdx.Gdx;

/** The device description and the app's local files. */
public final class FileManager {
	public static final String deviceInfo = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;

	private FileManager() {
	}

	/** Creates the local file if it is not there yet; an existing file keeps its content. */
	public static void createFile(String name) {
		try {
			// Append mode is what keeps the content; write(false) would empty the file. A failure
			// is only printed.
			Gdx.files.local(name).write(true).close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
