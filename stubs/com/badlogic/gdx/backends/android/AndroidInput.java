// Stand-in for libGDX 0.9.9 com.badlogic.gdx.backends.android.AndroidInput (project-local replacement, not the real
// library). The view's touches and the Activity's keys are queued on the UI thread and handed to the input
// processor on the render thread at the start of a frame, under the InputProcessor names the code overrides.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AndroidInput implements Input, View.OnTouchListener {
	private static final int KEY_DOWN = 0, KEY_UP = 1, KEY_TYPED = 2, TOUCH_DOWN = 3, TOUCH_UP = 4, TOUCH_DRAGGED = 5;

	private final Activity activity;
	private final View view;
	/** Each event: type, then key code or character, or x, y, pointer. */
	private final List<int[]> events = new ArrayList<int[]>();
	/** Render thread only: keys down this frame, and those released during it. */
	private final Set<Integer> pressedKeys = new HashSet<Integer>(), releasedKeys = new HashSet<Integer>();
	private volatile InputProcessor processor;
	private volatile boolean catchBack;

	AndroidInput(Activity activity, View view) {
		this.activity = activity;
		this.view = view;
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnTouchListener(this);
	}

	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getActionMasked();
		synchronized (events) {
			if (action == MotionEvent.ACTION_MOVE) {
				for (int i = 0; i < event.getPointerCount(); i++)
					events.add(new int[] { TOUCH_DRAGGED, (int) event.getX(i), (int) event.getY(i), event.getPointerId(i) });
			} else {
				int index = event.getActionIndex();
				int type = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN ? TOUCH_DOWN
						: action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
								|| action == MotionEvent.ACTION_CANCEL ? TOUCH_UP : -1;
				if (type != -1)
					events.add(new int[] { type, (int) event.getX(index), (int) event.getY(index), event.getPointerId(index) });
			}
		}
		return true;
	}

	/** Queues a key down (with the character it types) or up; true if the Activity should not handle it. */
	boolean onKey(KeyEvent event) {
		int keyCode = event.getKeyCode();
		synchronized (events) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				events.add(new int[] { KEY_DOWN, keyCode });
				char character = keyCode == KeyEvent.KEYCODE_DEL ? 8 : (char) event.getUnicodeChar();
				if (character != 0) events.add(new int[] { KEY_TYPED, character });
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				events.add(new int[] { KEY_UP, keyCode });
			}
		}
		return keyCode == Keys.BACK && catchBack;
	}

	/** Hands the queued events to the processor (render thread, start of a frame). */
	void processEvents() {
		List<int[]> toProcess;
		synchronized (events) {
			toProcess = new ArrayList<int[]>(events);
			events.clear();
		}
		InputProcessor processor = this.processor;
		for (int[] e : toProcess) {
			if (e[0] == KEY_DOWN) pressedKeys.add(e[1]);
			if (e[0] == KEY_UP) releasedKeys.add(e[1]);
			if (processor == null) continue;
			switch (e[0]) {
			case KEY_DOWN: processor.a(e[1]); break;
			case KEY_UP: processor.b(e[1]); break;
			case KEY_TYPED: processor.a((char) e[1]); break;
			case TOUCH_DOWN: processor.a(e[1], e[2], e[3], 0); break;
			case TOUCH_UP: processor.b(e[1], e[2], e[3], 0); break;
			default: processor.a(e[1], e[2], e[3]);
			}
		}
	}

	/** Keys released during the frame stop counting as pressed once it is rendered. */
	void endFrame() {
		pressedKeys.removeAll(releasedKeys);
		releasedKeys.clear();
	}

	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	public void setOnscreenKeyboardVisible(final boolean visible) {
		activity.runOnUiThread(() -> {
			InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (visible) {
				view.requestFocus();
				manager.showSoftInput(view, 0);
			} else {
				manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		});
	}

	public void setCatchBackKey(boolean catchBack) {
		this.catchBack = catchBack;
	}

	/**
	 * Keys.ANY_KEY (-1) means nothing special here, unlike libGDX, where it asks whether any key
	 * is down.
	 */
	public boolean isKeyPressed(int key) {
		return pressedKeys.contains(key);
	}

	public void vibrate(int milliseconds) {
		((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
	}
}
