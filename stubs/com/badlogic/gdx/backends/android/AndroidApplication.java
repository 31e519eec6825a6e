// Stand-in for libGDX 0.9.9 com.badlogic.gdx.backends.android.AndroidApplication (project-local replacement, not
// the real library). The Activity sets Gdx.*, shows a plain View and runs the game loop on its own render thread:
// create, resize to the view's size, then render each frame (~60 fps) with the elapsed time; runnables posted
// with postRunnable and the view's queued touches and keys are handed over at the start of a frame. Pause,
// resume and dispose follow the Activity (onPause waits for the loop to pause; finishing or exit() disposes).
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import java.util.ArrayList;
import java.util.List;

public class AndroidApplication extends Activity implements Application {
	private static final int RUNNING = 0, PAUSED = 1, DESTROYED = 2;

	private final Object lock = new Object();
	private final List<Runnable> runnables = new ArrayList<Runnable>();
	private ApplicationListener listener;
	private AndroidGraphics graphics;
	private AndroidInput input;
	private Thread renderThread;
	/** Guarded by lock: the state asked for, and what the render thread has reached. */
	private int requested = RUNNING;
	private boolean loopPaused, loopEnded;

	/** Shows the game's view full screen as the content view (useGL20: no GL here, kept for the signature). */
	public void initialize(ApplicationListener listener, boolean useGL20) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(initializeForView(listener, useGL20));
	}

	/**
	 * Sets Gdx.* and returns the game's view for a layout of the caller's. The loop starts once the Activity
	 * has resumed and the view is attached and laid out (as a GL surface is created).
	 */
	public View initializeForView(ApplicationListener listener, boolean useGL20) {
		this.listener = listener;
		View view = new View(this);
		graphics = new AndroidGraphics(view);
		input = new AndroidInput(this, view);
		Gdx.app = Gdx.a = this;
		Gdx.graphics = Gdx.b = graphics;
		Gdx.input = Gdx.d = input;
		Gdx.files = new Files(getFilesDir());
		Gdx.net = Gdx.f = new AndroidNet(this);
		Gdx.gl = Gdx.g = graphics;
		return view;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (listener == null) return;
		synchronized (lock) {
			if (requested == DESTROYED) return;
			requested = RUNNING;
			lock.notifyAll();
		}
		if (renderThread == null) {
			renderThread = new Thread(this::loop, "GdxRenderThread");
			renderThread.setDaemon(true);
			// Starting from the view's message queue takes the place of libGDX starting on surface
			// creation.
			graphics.getView().post(renderThread::start);
		}
	}

	@Override
	protected void onPause() {
		if (renderThread != null) stopLoop(isFinishing() ? DESTROYED : PAUSED);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (renderThread != null) stopLoop(DESTROYED);
		super.onDestroy();
	}

	/** Asks the loop to pause or end and, if it is running, waits (up to 2 s) until it has. */
	private void stopLoop(int state) {
		synchronized (lock) {
			if (requested != DESTROYED) requested = state;
			lock.notifyAll();
			long end = System.currentTimeMillis() + 2000;
			try {
				while (renderThread.isAlive() && !loopEnded && !(requested == PAUSED && loopPaused)
						&& System.currentTimeMillis() < end)
					lock.wait(Math.max(1, end - System.currentTimeMillis()));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private void loop() {
		try {
			graphics.updateSize();
			listener.create();
			listener.resize(graphics.getWidth(), graphics.getHeight());
			boolean paused = false;
			long lastTime = System.nanoTime();
			while (true) {
				int state;
				synchronized (lock) {
					while (requested == PAUSED && paused)
						lock.wait();
					state = requested;
				}
				if (state == DESTROYED) {
					if (!paused) listener.pause();
					listener.dispose();
					return;
				}
				if (state == PAUSED) {
					listener.pause();
					paused = true;
					synchronized (lock) {
						loopPaused = true;
						lock.notifyAll();
					}
					continue;
				}
				if (paused) {
					paused = false;
					synchronized (lock) {
						loopPaused = false;
					}
					listener.resume();
					lastTime = System.nanoTime();
				}
				long frameStart = System.nanoTime();
				graphics.setDeltaTime((frameStart - lastTime) / 1000000000f);
				lastTime = frameStart;
				if (graphics.updateSize()) listener.resize(graphics.getWidth(), graphics.getHeight());
				List<Runnable> toRun;
				synchronized (runnables) {
					toRun = new ArrayList<Runnable>(runnables);
					runnables.clear();
				}
				for (Runnable runnable : toRun)
					runnable.run();
				input.processEvents();
				listener.render();
				input.endFrame();
				// Paces frames to about 16 ms by sleeping; libGDX renders as fast as the GL
				// surface swaps.
				Thread.sleep(Math.max(1, 16 - (System.nanoTime() - frameStart) / 1000000));
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			synchronized (lock) {
				loopEnded = true;
				lock.notifyAll();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return input.onKey(event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return input.onKey(event) || super.onKeyUp(keyCode, event);
	}

	/** Runs runnable on the render thread before the next frame. */
	public void postRunnable(Runnable runnable) {
		synchronized (runnables) {
			runnables.add(runnable);
		}
	}

	/** Ends the loop after this frame (pause, dispose) and finishes the Activity. */
	public void exit() {
		synchronized (lock) {
			requested = DESTROYED;
			lock.notifyAll();
		}
		runOnUiThread(this::finish);
	}

	public void log(String tag, String message) {
		Log.i(tag, message);
	}
}
