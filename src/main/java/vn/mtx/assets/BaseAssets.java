package vn.mtx.assets;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;

/**
 * The app-wide asset holder. As a screen, each frame pumps its AssetManager until everything
 * queued by loadAssets() has loaded, then calls onLoadComplete() once.
 */
public abstract class BaseAssets implements Screen {
	private final AssetManager manager = new AssetManager();
	private boolean complete;

	public AssetManager getManager() {
		return manager;
	}

	/** Queues the assets; they load while the manager is updated. */
	public void prepare() {
		// Clearing the flag lets a later prepare() fire onLoadComplete() again once the new queue
		// has loaded.
		complete = false;
		loadAssets();
	}

	public abstract void loadAssets();

	public void onLoadComplete() {
	}

	@Override
	public void render(float delta) {
		// update() returns true once everything queued has loaded; the flag keeps onLoadComplete()
		// from running again every frame after.
		if (!complete && manager.update()) {
			complete = true;
			onLoadComplete();
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		manager.dispose();
	}
}
