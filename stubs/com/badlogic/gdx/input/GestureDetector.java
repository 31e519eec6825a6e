// Stand-in for libGDX's com.badlogic.gdx.input.GestureDetector: turns touches into taps, long presses, pans, flings
// and pinch-zooms for its GestureListener, whose methods carry the short names the project implements (see below).
// Touches reach the short InputProcessor names, which delegate to the real ones doing the work.
package com.badlogic.gdx.input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;

public class GestureDetector implements InputProcessor {
    /** The listener as the project implements it; each method returns true if it handled the gesture. */
    public interface GestureListener {
        /** touchDown */
        boolean a();

        /** tap */
        boolean a(float x, float y);

        /** longPress */
        boolean b(float x, float y);

        /** fling, with the velocity in pixels per second */
        boolean c(float velocityX, float velocityY);

        /** pan */
        boolean a(float x, float y, float deltaX, float deltaY);

        /** panStop */
        boolean b();

        /** zoom, from the distance between the fingers at the start and now */
        boolean d(float initialDistance, float distance);

        /** pinch */
        boolean a(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2);
    }

    private static final long LONG_PRESS_NANOS = 1_100_000_000L;
    private final float halfTapSquareSize;
    private final GestureListener listener;
    private final Vector2 pointer1 = new Vector2(), pointer2 = new Vector2();
    private final Vector2 initialPointer1 = new Vector2(), initialPointer2 = new Vector2();
    private boolean inTapSquare, panning, pinching;
    private float tapX, tapY, lastX, lastY, velocityX, velocityY;
    private long downTime, lastTime;

    /** tapCountInterval is not used: the listener takes no tap counts. */
    public GestureDetector(float halfTapSquareSize, float tapCountInterval, GestureListener listener) {
        this.halfTapSquareSize = halfTapSquareSize;
        this.listener = listener;
    }

    public boolean touchDown(int x, int y, int pointer, int button) {
        if (pointer > 1) return false;
        if (pointer == 0) {
            pointer1.set(x, y);
            tapX = lastX = x;
            tapY = lastY = y;
            downTime = lastTime = System.nanoTime();
            velocityX = velocityY = 0;
            inTapSquare = true;
            pinching = false;
        } else {
            pointer2.set(x, y);
            inTapSquare = false;
            pinching = true;
            initialPointer1.set(pointer1.x, pointer1.y);
            initialPointer2.set(x, y);
        }
        return listener.a();
    }

    public boolean touchDragged(int x, int y, int pointer) {
        if (pointer > 1) return false;
        if (pinching) {
            (pointer == 0 ? pointer1 : pointer2).set(x, y);
            boolean handled = listener.a(initialPointer1, initialPointer2, pointer1, pointer2);
            return listener.d(distance(initialPointer1, initialPointer2), distance(pointer1, pointer2)) || handled;
        }
        if (pointer != 0) return false;
        pointer1.set(x, y);
        if (inTapSquare && Math.abs(x - tapX) <= halfTapSquareSize && Math.abs(y - tapY) <= halfTapSquareSize) return false;
        inTapSquare = false;
        panning = true;
        long now = System.nanoTime();
        float seconds = Math.max((now - lastTime) / 1e9f, 1e-3f);
        velocityX = (x - lastX) / seconds;
        velocityY = (y - lastY) / seconds;
        float deltaX = x - lastX, deltaY = y - lastY;
        lastX = x;
        lastY = y;
        lastTime = now;
        return listener.a(x, y, deltaX, deltaY);
    }

    public boolean touchUp(int x, int y, int pointer, int button) {
        if (pointer > 1) return false;
        if (pinching) {
            pinching = false;
            panning = false;
            return false;
        }
        if (inTapSquare) {
            inTapSquare = false;
            // A long press is reported only on release, after 1.1 s held; libGDX reports it while
            // the finger is still down, and then no tap.
            return System.nanoTime() - downTime >= LONG_PRESS_NANOS ? listener.b(x, y) : listener.a(x, y);
        }
        boolean handled = false;
        if (panning) {
            panning = false;
            handled = listener.b();
        }
        // Every release after leaving the tap square flings; libGDX flings only when the lift
        // comes soon after the last move.
        return listener.c(velocityX, velocityY) || handled;
    }

    private static float distance(Vector2 a, Vector2 b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** Keys are not gestures: keyDown, keyUp and keyTyped report them unhandled. */
    public boolean a(int keycode) { return false; }
    public boolean b(int keycode) { return false; }
    public boolean a(char character) { return false; }
    public boolean a(int x, int y, int pointer, int button) { return touchDown(x, y, pointer, button); }
    public boolean b(int x, int y, int pointer, int button) { return touchUp(x, y, pointer, button); }
    public boolean a(int x, int y, int pointer) { return touchDragged(x, y, pointer); }
}
