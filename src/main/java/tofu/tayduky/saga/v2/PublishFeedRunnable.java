/*
 * Posts a story to the user's feed through the graph API when run, but only if the active session
 * is open. Without the publish permissions, it marks the status through FacebookMain and requests
 * them instead of posting, so a later run is needed to make the post. Fields that are non-null are
 * sent as POST parameters, and ErrorToastCallback reports any error.
 */
package tofu.tayduky.saga.v2;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;

import java.util.List;

final class PublishFeedRunnable implements Runnable{

	final FacebookMain owner;

	private final String name, caption, description, link, picture;
	
	PublishFeedRunnable(FacebookMain owner, String name, String caption,
			String description, String link, String picture) {
		
		this.owner = owner;
		this.name = name;
		this.caption = caption;
		this.description = description;
		this.link = link;
		this.picture = picture;

	}


	@Override
	public final void run() {

		Session session = Session.getActiveSession();

		// With no session, or one that is not open, run does nothing and reports nothing.
		if (session != null && session.isOpened()) {

			// Check for publish permissions
			List<String> permissions = session.getPermissions();
			// Permissions are checked before every post; when they are missing, this run only
			// starts the permission request and returns without posting.
			if (!FacebookMain.isSubsetOf(FacebookMain.publishPermissions, permissions)) {
				FacebookMain.markStatusPosted(owner);
				session.requestNewPublishPermissions(new Session.NewPermissionsRequest(owner.activity, FacebookMain.publishPermissions));
				return;
			}

			Bundle postParams = new Bundle();
			if (name != null) {
				postParams.putString("name", name);
			}
			if (caption != null) {
				postParams.putString("caption", caption);
			}
			if (description != null) {
				postParams.putString("description", description);
			}
			if (link != null) {
				postParams.putString("link", link);
			}
			if (picture != null) {
				postParams.putString("picture", picture);
			}

			Request.Callback callback = new ErrorToastCallback(this);

			Request request = new Request(session, "me/feed", postParams,
					HttpMethod.POST, callback);

			// The request runs on a RequestAsyncTask, so run returns before the post completes.
			RequestAsyncTask task = new RequestAsyncTask(request);
			task.execute();
		}

	}

}
