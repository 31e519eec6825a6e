/*
 * Shows or hides the activity's bottom ad view according to the message code: 0 hides it, 1 and 8
 * show it, and any other code is ignored. As a Handler, it applies the change on the thread whose
 * looper it was created with.
 */
package tofu.tayduky.saga.v2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ProgressHandler extends Handler {
	
	final MainActivity activity;

	ProgressHandler(MainActivity context) {
		activity = context;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.bottomAdView.setVisibility(View.GONE);
			break;
		case 1:
			activity.bottomAdView.setVisibility(View.VISIBLE);
			break;
		case 8:
			activity.bottomAdView.setVisibility(View.VISIBLE);
			break;
		}
	}
};
