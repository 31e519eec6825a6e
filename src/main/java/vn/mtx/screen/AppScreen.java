package vn.mtx.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;

import vn.mtx.actors.image.ImageActor;
import vn.mtx.b.GameApp;
import vn.mtx.settings.AppSettings;

/**
 * A screen built on a stage the size of the screen. The stage takes the input; the back key calls
 * onBack(). Each frame clears to the clear colour, then acts and draws the stage.
 */
public abstract class AppScreen implements Screen {
	private final GameApp app;
	private final Stage stage;
	private float time;
	private float clearRed, clearGreen, clearBlue;

	public AppScreen(GameApp app, String name) {
		this.app = app;
		// The stage takes screenWidth and screenHeight as they stand at construction, so the
		// screen size must be set before screens are built.
		this.stage = new Stage(AppSettings.screenWidth, AppSettings.screenHeight) {
			@Override
			public boolean keyDown(int keycode) {
				// Back is consumed only when enabled; otherwise the stage handles the key as
				// usual.
				if (keycode == Keys.BACK && isBackKeyEnabled()) {
					onBack();
					return true;
				}
				return super.keyDown(keycode);
			}
		};
	}

	public Stage getStage() {
		return stage;
	}

	public GameApp getApp() {
		return app;
	}

	/** The app-wide asset manager. */
	public AssetManager getAssets() {
		// Throws NullPointerException until a BaseAssets has been set as a screen.
		return app.getAssets().getManager();
	}

	/** Seconds since the screen was shown or its clock was reset. */
	public float getTime() {
		return time;
	}

	public void resetTime() {
		time = 0;
	}

	public void setClearColor(float red, float green, float blue) {
		clearRed = red;
		clearGreen = green;
		clearBlue = blue;
	}

	/** Makes the stage take the input and restarts the clock. */
	public void initialize() {
		// From now on only this stage gets input; the previous screen's stage stops receiving it.
		Gdx.input.setInputProcessor(stage);
		resetTime();
	}

	public boolean isBackKeyEnabled() {
		return true;
	}

	/** Called when the back key is pressed. */
	public void onBack() {
	}

	/** Adds a region stretched over the screen; called before the other actors, it stays behind them. */
	public void setBackground(TextureRegion region) {
		ImageActor background = new ImageActor(AppSettings.screenWidth, AppSettings.screenHeight, false);
		background.setRegion(region, false);
		stage.addActor(background);
	}

	/** Releases the screen before the app moves on to another one. */
	public void releaseResources() {
		dispose();
	}

	@Override
	public void render(float delta) {
		time += delta;
		// Alpha is always 1, and the clear colour starts as black because the fields start at
		// zero; only the colour buffer is cleared.
		Gdx.gl.glClearColor(clearRed, clearGreen, clearBlue, 1f);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		initialize();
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
		// Once disposed, the stage must not be acted or drawn again.
		stage.dispose();
	}
}
