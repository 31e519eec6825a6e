package com.facebook;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Facebook Android SDK 3.x (a sign-in service answered from the local graph file; see LocalGraph). */
public class AppEventsLogger {
	/** No analytics service here: the activation is only logged. */
	public static void activateApp(Context context) {
		Log.i("AppEventsLogger", "activateApp " + context.getPackageName());
	}
}
