/*
 * Receives the reply to a Facebook request. If the request succeeded on the session that is still
 * active, it opens an "apprequests" dialog addressed to the stored recipients and passes mode, ids
 * and action through to FacebookMain.showRequestDialog; otherwise it raises
 * GameController.connectionError.
 */
package tofu.tayduky.saga.v2;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.me.runner.gamelogic.GameController;

import java.util.ArrayList;

final class AppRequestCallback implements Request.Callback{

	final FriendsRequestRunnable owner;

	private final Session session;
	
	private final String message;
	private final ArrayList recipients;
	private final int mode, action;
	private final String[] ids;
	
	AppRequestCallback(FriendsRequestRunnable friendsRequestRunnable,
			Session session2, String message, ArrayList recipients, int mode,
			String[] ids, int action) {
		
		owner = friendsRequestRunnable;

		session = session2;
		this.message = message;
		this.recipients = recipients;
		this.mode = mode;
		this.ids = ids;
		this.action = action;
	}


	@Override
	public final void onCompleted(Response response) {

		// Sessions are compared by identity, so if the active session changed or closed after the
		// request was sent, this reply counts as a failure.
		if (response.getError() == null && session == Session.getActiveSession()) {
			if (response != null) {
				Bundle params = new Bundle();
				params.putString("message", message);
				// Recipients are joined into one comma-separated string, so ["11", "22"] gives
				// "11,22"; each element must be a String for toArray to accept it.
				params.putString("to", TextUtils.join(",",
						recipients.toArray(new String[recipients.size()])));

				FacebookMain.showRequestDialog(owner.owner, "apprequests", params, mode, ids, action);
			}
		} else {
			// No dialog follows, so its listener will not raise the flag FacebookShareListener waits on.
			GameController.connectionError = true;
		}
	}
}
