/*
 * Handles the reply to a current-user request. When a user is returned, it records the sign-in,
 * name and id on GameController and the owner, and passes the name, id and the active session's
 * access token to setUserInfo. It then calls sendSessionInfo. A null user leaves all state
 * unchanged.
 */
package tofu.tayduky.saga.v2;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.me.runner.gamelogic.GameController;

final class UserCallback implements Request.GraphUserCallback {

	final FacebookMain owner;

	UserCallback(FacebookMain owner) {
		this.owner = owner;
	}

	@Override
	public final void onCompleted(GraphUser user, Response response) {
		if (user != null) {
			GameController.signedIn = true;
			owner.message = user.getName();
			
			GameController.accessUser = user.getId();
			GameController.accessUser = user.getId();
			
			
			GameController.chargeInfo = user.getName();
			GameController.instance.setUserInfo(user.getName(), user.getId(), Session.getActiveSession().getAccessToken());
			GameController.sendSessionInfo();
		}
	}
}
