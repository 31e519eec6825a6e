/*
 * Receives the outcome of a Facebook dialog and only writes a debug log line: the error text on
 * failure, or a success message on completion. The pending call and data bundle are not used.
 */
package tofu.tayduky.saga.v2;

import android.os.Bundle;
import android.util.Log;

import com.facebook.widget.FacebookDialog;

final class LoggingDialogCallback implements FacebookDialog.Callback {

	final FacebookMain owner;

	LoggingDialogCallback(FacebookMain owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
		Log.d("HelloFacebook", String.format("Error: %s", error.toString()));
	}

	@Override
	public final void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
		Log.d("HelloFacebook", "Success!");
	}
}
