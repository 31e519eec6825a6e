/*
 * Starts an asynchronous graph request for the current user's friends, asking only for the name
 * and devices fields. It hands the reply to AppRequestCallback together with the message,
 * recipients, mode, ids and action given at construction. The session is read when the runnable
 * runs, not when it is built.
 */
package tofu.tayduky.saga.v2;

import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Session;

import java.util.ArrayList;

final class FriendsRequestRunnable implements Runnable{

	final FacebookMain owner;

	private final String message;
	private final ArrayList recipients;
	private final int mode, action;
	private final String[] ids;
	
	FriendsRequestRunnable(FacebookMain owner, String message,
			ArrayList recipients, int mode, String[] ids, int action) {
		
		this.owner = owner;
		this.message = message;
		this.recipients = recipients;
		this.mode = mode;
		this.ids = ids;
		this.action = action;
	}


	@Override
	public final void run() {

		Session session = Session.getActiveSession();
		Request request = Request.newGraphPathRequest(session, "me/friends",
				new AppRequestCallback(this,session, message, recipients, mode, ids, action));
		Bundle parameters = new Bundle();
		parameters.putString("fields", "name,devices");
		request.setParameters(parameters);
		Request.executeBatchAsync(request);
	}


}
