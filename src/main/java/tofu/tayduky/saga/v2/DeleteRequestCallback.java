/*
 * Handles the reply to deleting a Facebook request: a failed deletion is only logged with its
 * error message, and success does nothing.
 */
package tofu.tayduky.saga.v2;

import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;

final class DeleteRequestCallback implements Request.Callback {

	final FacebookMain owner;

	DeleteRequestCallback(FacebookMain owner) {
		this.owner = owner;
	}

	@Override
	public final void onCompleted(Response response) {
		if (response.getError() != null) {
			Log.i("dai day", "Request not deleted: " + response.getError().getErrorMessage());
		}
	}
}
