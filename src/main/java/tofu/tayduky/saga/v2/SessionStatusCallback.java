/*
 * On every session status change, whatever the state or exception, asks the owner to fetch the
 * current user again.
 */
package tofu.tayduky.saga.v2;

import com.facebook.Session;
import com.facebook.SessionState;

 final class SessionStatusCallback implements Session.StatusCallback {
	
	final FacebookMain owner;

	SessionStatusCallback(FacebookMain owner) {
		this.owner = owner;
	}

	@Override
	public final void call(Session session, SessionState state, Exception exception) {
		owner.fetchCurrentUser();
	}
}
