/*
 * Handles the reply for one request id: when the reply has no error, it logs the reply's message
 * property and has FacebookMain delete that request; an error reply is ignored.
 */
package tofu.tayduky.saga.v2;

import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;

final class RequestBatchCallback implements Request.Callback {

	final FacebookMain owner;

	private final String requestId;

	RequestBatchCallback(FacebookMain owner, String requestId) {
		this.owner = owner;
		this.requestId = requestId;
	}

	@Override
	public final void onCompleted(Response response) {
		if (response.getError() == null) {
			Log.i("dai day", "Request " + requestId + ": " + response.getGraphObject().getProperty("message"));
			FacebookMain.deleteRequest(owner, requestId);
		}
	}
}
