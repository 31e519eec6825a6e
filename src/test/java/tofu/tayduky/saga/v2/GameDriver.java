package tofu.tayduky.saga.v2;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.me.runner.play.MenuScreen;
import com.me.runner.play.MoreGameScreen;
import com.me.runner.play.PlayScreen3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import gameserver.CardGateway;
import vn.mtx.screen.AppScreen;
import gameserver.GameServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts MainActivity with the stand-ins' settings and drives it as a player does. */
public final class GameDriver {
    /**
     * Shared by every test in the JVM; a static block runs once per class load.
     */
    public static final GameServer SERVER = new GameServer();
    public static final CardGateway CARDS = new CardGateway();

    static {
	try {
	    // Port 0 lets the system pick a free port. The properties are set before any MainActivity
	    // is built, and a failure here fails every test that uses the driver.
	    System.setProperty("saga.server.host", "127.0.0.1");
	    System.setProperty("saga.server.port", String.valueOf(SERVER.start(0)));
	    System.setProperty("saga.card.url", "http://127.0.0.1:" + CARDS.start(0) + "/card");
	} catch (Exception e) {
	    throw new IllegalStateException(e);
	}
    }

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    private GameDriver() {
	// setup() takes the activity through create, start and resume.
	controller = Robolectric.buildActivity(MainActivity.class).setup();
	activity = controller.get();
    }

    public static GameDriver start() {
	GameDriver driver = new GameDriver();
	// One frame so the render thread is running before a test acts.
	driver.frames(1);
	return driver;
    }

    public void stop() {
	// The lifecycle order the platform follows; ending the session is what writes the save.
	controller.pause().stop().destroy();
    }

    /** Runs the call on the render thread before the next frame, and returns its result. */
    public <T> T onRender(final Callable<T> call) {
	final AtomicReference<T> result = new AtomicReference<T>();
	final AtomicReference<Throwable> error = new AtomicReference<Throwable>();
	final CountDownLatch done = new CountDownLatch(1);
	// Runs at the start of the render thread's next frame.
	Gdx.app.postRunnable(new Runnable() {
	    public void run() {
		try {
		    result.set(call.call());
		} catch (Throwable e) {
		    error.set(e);
		}
		// Counted down after the catch, so the latch opens whether the call throws or not.
		done.countDown();
	    }
	});
	long end = System.currentTimeMillis() + 20000;
	try {
	    while (!done.await(5, TimeUnit.MILLISECONDS)) {
		// Robolectric's main looper only runs when idled, so UI-thread work the frame posts would
		// stall without this.
		shadowOf(Looper.getMainLooper()).idle();
		if (System.currentTimeMillis() > end) {
		    fail("the render thread did not run a frame");
		}
	    }
	} catch (InterruptedException e) {
	    throw new IllegalStateException(e);
	}
	// Runs UI-thread work the call itself posted before returning.
	shadowOf(Looper.getMainLooper()).idle();
	if (error.get() != null) {
	    // A failure on the render thread is rethrown on the test thread so the test fails.
	    throw new AssertionError(error.get());
	}
	return result.get();
    }

    public void frames(int count) {
	for (int i = 0; i < count; i++) {
	    // Each empty call returns only after one frame has started.
	    onRender(() -> null);
	}
    }

    /** Waits (running frames and the UI thread) until the condition, read on the render thread, holds. */
    public void waitFor(String what, Callable<Boolean> condition, long timeoutMillis) {
	long end = System.currentTimeMillis() + timeoutMillis;
	// The condition is read on the render thread, never mid-frame. A true read at the deadline
	// still passes, as the time is checked only after a false one.
	while (!onRender(condition)) {
	    if (System.currentTimeMillis() > end) {
		fail("timed out waiting for " + what);
	    }
	    SystemClock.sleep(10);
	}
    }

    public Screen screen() {
	return onRender(() -> MainActivity.game.getScreen());
    }

    @SuppressWarnings("unchecked")
    public <T extends Screen> T waitForScreen(final Class<T> type) {
	waitFor(type.getSimpleName(), () -> type.isInstance(MainActivity.game.getScreen()), 30000);
	return (T) screen();
    }

    /** From the "more games" page, its game button to the menu. */
    public MenuScreen toMenu() {
	// The session must be on the "more games" page, where the game starts.
	waitForScreen(MoreGameScreen.class);
	tap(actorWith("GoToMenuListener"));
	return waitForScreen(MenuScreen.class);
    }

    /** On the first level: closes the tutorial's two pages, taps the intro's start button and waits for the run. */
    public void startFirstLevel(final PlayScreen3 level) {
	tap(actorOn(() -> level.stage, "ClosePopupSequenceListener"));
	tap(actorOn(() -> level.stage, "ResetPopupListener"));
	Actor start = actorOn(() -> level.stage, "StartButtonListener");
	waitFor("the intro popup", () -> start.getParent().getScaleX() == 1, 5000);
	tap(start);
	waitFor("the run", () -> level.running, 5000);
    }

    /** The save file as the game last wrote it. */
    public Properties save() throws IOException {
	Properties saved = new Properties();
	try (InputStream in = new FileInputStream(new File(activity.getFilesDir(), "txtgame.txt"))) {
	    saved.load(in);
	}
	return saved;
    }

    /** Ends the session (which saves), changes the save file as given (key, value, ...) and starts again. */
    public GameDriver restartWithSave(String... keysAndValues) throws IOException {
	// Waits for the start page so the stop below comes from a known point.
	waitForScreen(MoreGameScreen.class);
	stop();
	Properties saved = save();
	// Keys and values alternate; an odd count throws on the last key.
	for (int i = 0; i < keysAndValues.length; i += 2) {
	    saved.setProperty(keysAndValues[i], keysAndValues[i + 1]);
	}
	try (OutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "txtgame.txt"))) {
	    saved.store(out, null);
	}
	// A new driver; this one stays stopped and the caller must take the returned one.
	return start();
    }

    /** The first visible actor of the screen's stage with a listener of that class, waiting for it. */
    public Actor actorWith(final String listenerClass) {
	final AtomicReference<Actor> found = new AtomicReference<Actor>();
	waitFor("an actor with " + listenerClass, () -> {
	    // A screen that is not an AppScreen throws here, which fails the wait.
	    found.set(find(((AppScreen) MainActivity.game.getScreen()).getStage().getRoot(), listenerClass));
	    return found.get() != null;
	}, 20000);
	return found.get();
    }

    /** Whether the screen's stage shows an actor with a listener of that class now (no waiting). */
    public boolean hasActorWith(final String listenerClass) {
	return onRender(() -> find(((AppScreen) MainActivity.game.getScreen()).getStage().getRoot(), listenerClass) != null);
    }

    /** As actorWith, on a stage the screen keeps apart from getStage() (e.g. MapScreen.stage). */
    public Actor actorOn(final Callable<Stage> stage, final String listenerClass) {
	final AtomicReference<Actor> found = new AtomicReference<Actor>();
	waitFor("an actor with " + listenerClass, () -> {
	    found.set(find(stage.call().getRoot(), listenerClass));
	    return found.get() != null;
	}, 20000);
	return found.get();
    }

    private static Actor find(Actor actor, String listenerClass) throws ReflectiveOperationException {
	// An invisible actor hides its whole subtree. The search is depth-first in child order and
	// returns the first match.
	if (!actor.isVisible()) {
	    return null;
	}
	Field listeners = Actor.class.getDeclaredField("listeners");
	listeners.setAccessible(true);
	for (Object listener : (Iterable<?>) listeners.get(actor)) {
	    if (listener.getClass().getSimpleName().equals(listenerClass)) {
		return actor;
	    }
	}
	if (actor instanceof Group) {
	    for (Actor child : ((Group) actor).getChildren()) {
		Actor hit = find(child, listenerClass);
		if (hit != null) {
		    return hit;
		}
	    }
	}
	return null;
    }

    /** Taps the middle of the actor where it stands on its stage; it must be the touchable actor there. */
    public void tap(final Actor actor) {
	// as a player waits for a popup to grow in: up to two seconds for the groups around it to settle
	long settle = System.currentTimeMillis() + 2000;
	// Stops as soon as no parent runs actions, or after two seconds regardless.
	while (System.currentTimeMillis() < settle && onRender(() -> {
	    for (Actor a = actor.getParent(); a != null; a = a.getParent()) {
		if (a.getActions().size > 0) {
		    return true;
		}
	    }
	    return false;
	})) {
	    SystemClock.sleep(10);
	}
	final float[] point = onRender(() -> {
	    float x = actor.getWidth() / 2, y = actor.getHeight() / 2;
	    // Scale about each origin, then the position, up to but not including the root; rotation
	    // is not applied. A 40x20 child at (10,20) in a group at (100,50) with scale 1: the center
	    // (20,10) becomes (30,30), then (130,80).
	    for (Actor a = actor; a.getParent() != null; a = a.getParent()) {
		x = (x - a.getOriginX()) * a.getScaleX() + a.getOriginX() + a.getX();
		y = (y - a.getOriginY()) * a.getScaleY() + a.getOriginY() + a.getY();
	    }
	    // a group the code put among the children without adding it (TopUpPopup.showInfo) has no stage: the screen's
	    Stage stage = actor.getStage() != null ? actor.getStage() : ((AppScreen) MainActivity.game.getScreen()).getStage();
	    // The hit must be the actor or one of its descendants, or a real tap would go elsewhere.
	    Actor hit = stage.hit(x, y, true);
	    boolean inside = false;
	    for (Actor a = hit; a != null; a = a.getParent()) {
		inside |= a == actor;
	    }
	    assertTrue("another actor covers " + actor + ": " + hit + " " + (hit == null ? "" : hit.getParent() + " at " + hit.getX() + "," + hit.getY() + " " + hit.getWidth() + "x" + hit.getHeight()), inside);
	    Camera camera = stage.getCamera();
	    float zoom = camera instanceof OrthographicCamera ? ((OrthographicCamera) camera).n : 1;
	    // Stage units to screen pixels, y flipped because touch y grows downward. With an 800x480
	    // screen, the camera at (400,240), a 800x480 viewport and a factor of 1, the point
	    // (600,120) maps to (600,360).
	    return new float[] {
		((x - camera.position.x) / (camera.viewportWidth * zoom) + 0.5f) * Gdx.graphics.getWidth(),
		(0.5f - (y - camera.position.y) / (camera.viewportHeight * zoom)) * Gdx.graphics.getHeight() };
	});
	View view = ((AndroidGraphics) Gdx.graphics).getView();
	long now = SystemClock.uptimeMillis();
	// Down and up 50 ms apart at one point.
	view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
	view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
	// Two frames so the game handles both events before the caller checks.
	frames(2);
    }

    /**
     * Moves one finger (two fingers with a second pair) through the view from the first points to the
     * second in steps, a frame apart: points in screen pixels {x, y}, y down. Two fingers pinch.
     */
    public void drag(float[] from, float[] to, float[]... second) {
	View view = ((AndroidGraphics) Gdx.graphics).getView();
	// Two fingers only with exactly two extra arrays, the start and end of the second finger; any
	// other count moves one finger.
	int fingers = second.length == 2 ? 2 : 1;
	MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
	MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers];
	for (int i = 0; i < fingers; i++) {
	    ids[i] = new MotionEvent.PointerProperties();
	    ids[i].id = i;
	    at[i] = new MotionEvent.PointerCoords();
	}
	long now = SystemClock.uptimeMillis();
	// Eleven positions: step 0 is the down, steps 1 to 10 are moves 20 ms apart, and the up
	// follows at 220 ms.
	for (int step = 0; step <= 10; step++) {
	    for (int i = 0; i < fingers; i++) {
		float[] a = i == 0 ? from : second[0], b = i == 0 ? to : second[1];
		// Linear, so step 5 lies halfway between the points.
		at[i].x = a[0] + (b[0] - a[0]) * step / 10;
		at[i].y = a[1] + (b[1] - a[1]) * step / 10;
	    }
	    if (step == 0) {
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		if (fingers == 2) {
		    // The second finger's down carries pointer index 1 in the action.
		    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
			    2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		}
	    } else {
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, fingers, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	    }
	    frames(1);
	}
	if (fingers == 2) {
	    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
		    2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}
	view.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	frames(2);
    }

    /** Types the text on the device keyboard (key events through the activity), a frame apart. */
    public void type(String text) {
	// getEvents gives the down and up events for each character the virtual keyboard can type.
	for (KeyEvent key : android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
	    activity.dispatchKeyEvent(key);
	    frames(1);
	}
    }

    /** Presses the back key as a device does: held while two frames run, or until the key ends the game. */
    public void back() {
	activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	// Counted down once in one frame and once in the frame after, so two separate frames have run.
	final CountDownLatch held = new CountDownLatch(2);
	Gdx.app.postRunnable(() -> { held.countDown(); Gdx.app.postRunnable(held::countDown); });
	long end = System.currentTimeMillis() + 2000;
	// Also stops if the back key ends the game, or after two seconds.
	while (held.getCount() > 0 && !activity.isFinishing() && System.currentTimeMillis() < end) {
	    shadowOf(Looper.getMainLooper()).idle();
	    SystemClock.sleep(5);
	}
	activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Waits until the game has ended its loop and the activity is finishing. */
    public void waitUntilFinished() {
	long end = System.currentTimeMillis() + 5000;
	while (!activity.isFinishing()) {
	    // Fails after five seconds.
	    assertTrue("the activity did not finish", System.currentTimeMillis() < end);
	    shadowOf(Looper.getMainLooper()).idle();
	    SystemClock.sleep(10);
	}
    }
}
