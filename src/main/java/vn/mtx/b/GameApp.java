package vn.mtx.b;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import vn.mtx.assets.BaseAssets;
import vn.mtx.managers.MusicPlayer;
import vn.mtx.managers.OptionsManager;
import vn.mtx.screen.AppScreen;

/**
 * The game: create() runs initGame() and then showMenu(), which sets the first screen. Each frame
 * render() calls update(), which renders the current screen. The first BaseAssets set as a screen
 * becomes the app-wide asset holder.
 */
public abstract class GameApp extends Game {
	private final MusicPlayer audio = new MusicPlayer();
	private BaseAssets assets;

	@Override
	public void create() {
		// showMenu() sets the first screen, so whatever the screens use must exist once initGame()
		// returns.
		initGame();
		showMenu();
	}

	public abstract void initGame();

	public abstract void showMenu();

	@Override
	public void render() {
		update();
	}

	/** Renders the current screen. */
	public void update() {
		super.render();
	}

	@Override
	public void setScreen(Screen screen) {
		// Only the first BaseAssets is kept; a later one is still shown, but getAssets() keeps
		// returning the first.
		if (screen instanceof BaseAssets && assets == null)
			assets = (BaseAssets) screen;
		super.setScreen(screen);
	}

	public BaseAssets getAssets() {
		return assets;
	}

	public MusicPlayer getAudio() {
		return audio;
	}

	/** Saves what has to outlive the process; called when the app pauses. */
	public void save() {
		OptionsManager.flush();
	}

	@Override
	public void pause() {
		// Options are written before the screen pauses, so they survive the process ending while
		// paused.
		save();
		super.pause();
	}

	/** Rebuilds images the graphics context lost; called when the app resumes. */
	public void loadImages() {
	}

	@Override
	public void resume() {
		super.resume();
		loadImages();
	}

	/**
	 * Runs exitAction on the current screen's stage, then shows the next screen, starts
	 * enterAction on its stage and disposes the old screen once the frame is over.
	 */
	public void switchScreen(final AppScreen current, Action exitAction, final AppScreen next, final Action enterAction) {
		// The switch waits for exitAction to end; an action that never ends leaves the screen
		// unchanged.
		current.getStage().addAction(Actions.sequence(exitAction, Actions.run(new Runnable() {
			@Override
			public void run() {
				setScreen(next);
				next.getStage().addAction(enterAction);
				// This code runs inside the old stage's act(), so disposing the old screen right
				// here would free its stage mid-update; the disposal is posted to run afterwards.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						current.dispose();
					}
				});
			}
		})));
	}
}
