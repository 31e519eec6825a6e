package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

/**
 * Stand-in for the Facebook Android SDK 3.x lifecycle helper: while the activity is resumed its
 * callback follows the active session. There are no login or native dialog results to handle here.
 */
public class UiLifecycleHelper {
	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
		if (Session.getActiveSession() != null && callback != null) {
			Session.getActiveSession().addCallback(callback);
		}
	}

	public void onPause() {
		if (Session.getActiveSession() != null && callback != null) {
			Session.getActiveSession().removeCallback(callback);
		}
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Ignores the result; the SDK passes it on to the active session.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback dialogCallback) {
	}
}
