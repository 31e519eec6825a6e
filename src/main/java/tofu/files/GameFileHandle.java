package tofu.files;

import java.io.InputStream;
import java.io.OutputStream;

import com.badlogic.gdx.files.FileHandle;

/** The save file, read and written through the handle it wraps. */
public class GameFileHandle extends FileHandle {

    private final FileHandle file;

    public GameFileHandle(FileHandle file, String deviceInfo) {
	// The superclass is built on the same java.io.File, so its path queries agree with the wrapped
	// handle.
	super(file.file());
	this.file = file;
    }

    @Override
    public InputStream read() {
	return file.read();
    }

    @Override
    public OutputStream write(boolean append) {
	return file.write(append);
    }
}
