/*
 * Completion callback for the feed post sent by PublishFeedRunnable: when the response carries an
 * error, it shows the error message in a short toast, using the application context reached
 * through the runnable's owner; a response without an error is ignored.
 */
package tofu.tayduky.saga.v2;

import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

final class ErrorToastCallback implements Request.Callback{

	final PublishFeedRunnable owner;

	ErrorToastCallback(PublishFeedRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onCompleted(Response response) {
		FacebookRequestError error = response.getError();
		if (error != null) {
			Toast.makeText(owner.owner.activity.getApplicationContext(),
				 error.getErrorMessage(),
				 Toast.LENGTH_SHORT).show();
		} 
	}
}
