/*
 * A Runnable that asks the Graph API for the active session's me/friends list asynchronously,
 * handing the reply and the mode to FriendListCallback.
 */
package tofu.tayduky.saga.v2;

import com.facebook.Request;
import com.facebook.Session;

final class FriendsFetcher implements Runnable {

	final FacebookMain owner;

	private final int mode;

	FriendsFetcher(FacebookMain owner, int mode) {
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public final void run() {
		Session session = Session.getActiveSession();
		Request.newGraphPathRequest(session, "me/friends",
				new FriendListCallback(this, session, mode)).executeAsync();
	}
}
