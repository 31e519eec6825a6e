package com.facebook;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Facebook Android SDK 3.x request task: the requests run and call back on the main (UI) thread. */
public class RequestAsyncTask {
	private final Request[] requests;

	public RequestAsyncTask(Request... requests) {
		this.requests = requests;
	}

	public RequestAsyncTask execute() {
		// The SDK runs these off the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Request request : requests) {
					request.complete();
				}
			}
		});
		return this;
	}
}
