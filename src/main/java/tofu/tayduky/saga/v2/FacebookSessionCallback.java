/*
 * Passes every Facebook session status change, with its state and any exception, to FacebookMain's
 * static handler for the owning instance.
 */
package tofu.tayduky.saga.v2;

import com.facebook.Session;
import com.facebook.SessionState;

final class FacebookSessionCallback implements Session.StatusCallback {

	final FacebookMain owner;

	FacebookSessionCallback(FacebookMain owner) {
		this.owner = owner;
	}

	@Override
	public final void call(Session session, SessionState state, Exception exception) {
		FacebookMain.onSessionStateChange(owner, state, exception);
	}
}
