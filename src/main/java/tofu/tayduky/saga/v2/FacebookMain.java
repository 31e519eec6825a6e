/*
 * Connects an Android activity to the Facebook SDK session: the constructor restores or creates
 * the active session and keeps an app-request id from the launching intent, and the activity
 * forwards its lifecycle calls here. Session state changes end in syncSessionState, which passes
 * the signed-in user's id and name to GameController. Dialogs and posts are wrapped in runnables
 * run on the UI thread, and their results return through callback objects that receive this
 * instance. pendingRequestId and pendingAction carry work from one callback to the next.
 */
package tofu.tayduky.saga.v2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.facebook.AppEventsLogger;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.FacebookDialog.Callback;
import com.facebook.widget.WebDialog;
import com.me.runner.gamelogic.GameController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public final class FacebookMain {

	/**
	 * An action waiting for publish permission; onSessionStateChange runs or clears it when the
	 * session state changes.
	 */
	enum PendingAction {
		NONE, POST_PHOTO, POST_STATUS_UPDATE
	}

	/**
	 * The first id from the launching intent's request_ids parameter; it is fetched once and set
	 * to null as soon as an open session handles it.
	 */
	private String pendingRequestId;
	/**
	 * Bundle key under which onSaveInstanceState stores pendingAction's name.
	 */
	private final String pendingActionKey = "com.me.mygdxgame:PendingAction";

	/**
	 * syncSessionState reports a sign-in only while this is non-null and the session is open.
	 */
	GraphUser user;
	GraphPlace place;
	List<GraphUser> taggedFriends;
	String message = "";
	boolean canShareDialog, statusPosted = false;
	Activity activity;
	private UiLifecycleHelper lifecycleHelper;

	PendingAction pendingAction = PendingAction.NONE;

	/**
	 * sessionCallback is passed to every session open and to registerCallback, while
	 * lifecycleCallback goes to UiLifecycleHelper.
	 */
	private Session.StatusCallback sessionCallback = new SessionStatusCallback(
			this);

	private Session.StatusCallback lifecycleCallback = new FacebookSessionCallback(
			this);

	final static List<String> publishPermissions = Arrays.asList(
			"publish_actions", "publish_stream");

	public FacebookMain(Activity activity, Bundle savedInstanceState) {
		this.activity = activity;

		Session session = Session.getActiveSession();

		Uri intentUri = this.activity.getIntent().getData();
		if (intentUri != null) {
			String requestIdParam = intentUri.getQueryParameter("request_ids");
			if (requestIdParam != null) {
				// Example: request_ids "a,b" keeps only "a".
				String array[] = requestIdParam.split(",");
				pendingRequestId = array[0];
				Log.i("dai day", "Request id: " + pendingRequestId);
			}
		}

		// When no session is active, one is restored from saved state or else created, then opened
		// for reading at once if it already loaded a cached token.
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(this.activity, null,
						sessionCallback, savedInstanceState);
			}
			if (session == null) {
				session = new Session(this.activity);
			}
			Session.setActiveSession(session);
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(this.activity)
						.setCallback(sessionCallback));
			}
		}
		syncSessionState();

		canShareDialog = FacebookDialog.canPresentShareDialog(this.activity,
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG);

		lifecycleHelper = new UiLifecycleHelper(this.activity, lifecycleCallback);
		// The helper gets onCreate here so that the later lifecycle and activity-result calls can
		// be forwarded to it.
		lifecycleHelper.onCreate(savedInstanceState);

	}

	/**
	 * Both methods rely on an active session, which the constructor sets up.
	 */
	public final void registerCallback() {
		Session.getActiveSession().addCallback(sessionCallback);

	}

	public final void unregisterCallback() {
		Session.getActiveSession().removeCallback(sessionCallback);

	}

	/**
	 * Fetch extended information of current user by calling Graph API /me
	 * (User)
	 * */
	final void fetchCurrentUser() {
		Session session = Session.getActiveSession();
		// A pending request is fetched before the /me request; a session that is not open marks
		// the game signed out.
		if (session.isOpened()) {
			if (pendingRequestId != null) {
				requestBatch(pendingRequestId);
				pendingRequestId = null;
			}

			Request.newMeRequest(session, new UserCallback(this))
					.executeAsync();
		} else {
			GameController.signedIn = false;
		}
	}

	public static void closeSession() {
		Session session = Session.getActiveSession();
		// Clearing the token information means the next open needs a fresh login.
		if (!session.isClosed()) {
			session.closeAndClearTokenInformation();
		}
	}

	/**
	 * Opens the active Facebook session for reading, or opens a new active
	 * session when the current one is already opened or closed.
	 * */
	public final void openSession() {
		Session session = Session.getActiveSession();

		// A session that is neither open nor closed can be opened in place; otherwise a new active
		// session is opened with the login UI allowed.
		if (!session.isOpened() && !session.isClosed()) {
			session.openForRead(new Session.OpenRequest(activity)
					.setCallback(sessionCallback));
		} else {
			Session.openActiveSession(activity, true, sessionCallback);
		}
	}

	/**
	 * Displays the feed dialog on the UI thread.
	 */
	public final void postFeedDialog(String name, String picture, String caption,
			String description, String link, String extra) {
		// The runnable takes its text arguments in a different order from this method: caption,
		// description, link, extra, name, picture.
		FeedDialogRunnable r = new FeedDialogRunnable(this, caption, description,
				link, extra, name, picture);
		activity.runOnUiThread(r);
	}

	/**
	 * Publishes a story on the UI thread.
	 */
	public final void postStory(String name, String caption, String description,
			String link, String picture) {
		PublishFeedRunnable r = new PublishFeedRunnable(this, name, caption,
				description, link, picture);
		activity.runOnUiThread(r);
	}

	static void markStatusPosted(FacebookMain main) {
		main.statusPosted = true;
	}

	/**
	 * Example: {a} in {a,b} is true and {c} in {a,b} is false; an empty subset gives true.
	 */
	static boolean isSubsetOf(Collection<String> subset,
			Collection<String> superset) {
		for (String item : subset) {
			if (!superset.contains(item)) {
				return false;
			}
		}
		return true;
	}

	public final void sendRequest(ArrayList<String> ids, int eventId,
			String[] recipientTypes, String filter, int gameType) {
		final FriendsRequestRunnable r = new FriendsRequestRunnable(this, filter,
				ids, eventId, recipientTypes, gameType);
		activity.runOnUiThread(r);
	}

	static void showRequestDialog(FacebookMain main, String action,
			Bundle params, int eventId, String[] recipientTypes, int gameType) {
		// The listener receives the game type, event id and recipient types to handle the dialog
		// result.
		WebDialog dialog = new WebDialog.Builder(main.activity,
				Session.getActiveSession(), action, params)
				.setOnCompleteListener(
						new DialogCompleteListener(main, gameType, eventId,
								recipientTypes)).build();
		// full-screen window
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.show();
	}

	static void showPublishResult(FacebookMain main, String status,
			GraphObject result, FacebookRequestError error) {
		String alertMessage;
		String title;
		// On success, result must be non-null, and its StringGraphObject value is shown as the
		// post id.
		if (error == null) {
			alertMessage = "Successfully posted: " + status + ".\nPost ID: "
					+ result.cast(StringGraphObject.class).getValue();
			title = "Success";
		} else {
			title = "Error";
			alertMessage = error.getErrorMessage();
		}
		new AlertDialog.Builder(main.activity).setTitle(title)
				.setMessage(alertMessage).setPositiveButton("OK", null).show();
	}

	static void onSessionStateChange(FacebookMain main, SessionState state,
			Exception exception) {
		// A cancelled or denied authorization while an action waits shows an alert and drops the
		// action.
		if (main.pendingAction != PendingAction.NONE
				&& (exception instanceof FacebookOperationCanceledException || exception instanceof FacebookAuthorizationException)) {
			new AlertDialog.Builder(main.activity)
					.setTitle("cancelled")
					.setMessage(
							"Unable to perform selected action because permissions were not granted.")
					.setPositiveButton("ok", null).show();
			main.pendingAction = PendingAction.NONE;
		} else if (state == SessionState.OPENED_TOKEN_UPDATED) {
			// The action is cleared before the switch, so only the paths below that set it again
			// keep it pending.
			PendingAction previousAction = main.pendingAction;
			main.pendingAction = PendingAction.NONE;
			switch (previousAction) {
			case POST_STATUS_UPDATE:
				if (main.canShareDialog) {
					new FacebookDialog.ShareDialogBuilder(main.activity)
							.setName("Hello Facebook")
							.setDescription(
									"The 'Hello Facebook' sample application showcases simple Facebook integration")
							.setLink("http://developers.facebook.com/android")
							.build();
					break;
				}
				// A direct status post needs a known user and the publish_actions permission;
				// otherwise POST_STATUS_UPDATE is set again to wait for a later token update.
				if (main.user != null) {
					Session session = Session.getActiveSession();
					if (session != null
							&& session.getPermissions().contains(
									"publish_actions")) {
						String status = "Updating status for "
								+ main.user.getFirstName() + " at"
								+ new Date().toString();
						Request.newStatusUpdateRequest(
								Session.getActiveSession(), status, main.place,
								main.taggedFriends,
								new GraphResponseCallback(main, status))
								.executeAsync();
						break;
					}
				}
				main.pendingAction = PendingAction.POST_STATUS_UPDATE;
				break;
			default:
				break;
			}
		}
		// Runs for every state change, so the game sees the current sign-in state.
		main.syncSessionState();
	}

	/**
	 * Handles a pending app request and passes the logged-in user's id and
	 * name to the game when the session is open.
	 * */
	final void syncSessionState() {
		Session aSession = Session.getActiveSession();
		// enableButtons is true only when the active session is open.
		boolean enableButtons = (aSession != null && aSession.isOpened());
		if (enableButtons && pendingRequestId != null) {
			requestBatch(pendingRequestId);
			pendingRequestId = null;
		}
		if (enableButtons && user != null) {
			GameController.signedIn = true;
			GameController.accessUser = user.getId();
			GameController.accessUser = user.getId();

			GameController.chargeInfo = user.getName();

			// Sent only after the signed-in flag, user id and name are set.
			GameController.sendSessionInfo();
		} else {
			GameController.signedIn = false;
		}
	}

	public final void onResume() {
		lifecycleHelper.onResume();
		AppEventsLogger.activateApp(activity);
		syncSessionState();
	}

	public final void onPause() {
		lifecycleHelper.onPause();
	}

	public final void onDestroy() {
		lifecycleHelper.onDestroy();
	}

	public final void onActivityResult2(int requestCode, int resultCode,
			Intent data) {
		Session session = Session.getActiveSession();
		// The session gets the result first, then the helper, which reports share-dialog results
		// to dialogCallback.
		session.onActivityResult(activity, requestCode, resultCode, data);
		lifecycleHelper.onActivityResult(requestCode, resultCode, data,
				dialogCallback);
	}

	public final void onSaveInstanceState(Bundle outState) {
		Session session = Session.getActiveSession();
		Session.saveSession(session, outState);
		lifecycleHelper.onSaveInstanceState(outState);
		// The enum is stored by name, so reading it back needs PendingAction.valueOf.
		outState.putString(pendingActionKey, pendingAction.name());
	}

	private void requestBatch(String requestId) {
		// Issues a GET on the request id as a batch of one, and RequestBatchCallback also receives
		// the id.
		Request requestOne = new Request(Session.getActiveSession(), requestId,
				null, HttpMethod.GET, new RequestBatchCallback(this, requestId));
		Request.executeBatchAsync(requestOne);
	}

	static void deleteRequest(FacebookMain main, String requestId) {
		// Deletes the request with a DELETE on the same id as a batch of one.
		Request.executeBatchAsync(new Request(Session.getActiveSession(),
				requestId, null, HttpMethod.DELETE, new DeleteRequestCallback(
						main)));
	}

	public final void notifyState(int gameType) {
		// Runs FriendsFetcher for the given game type on the UI thread.
		FriendsFetcher r = new FriendsFetcher(this, gameType);
		activity.runOnUiThread(r);
	}

	/**
	 * Field initializers run before the constructor body, so this already holds the instance when
	 * onActivityResult2 uses it.
	 */
	private Callback dialogCallback = new LoggingDialogCallback(this);

}
