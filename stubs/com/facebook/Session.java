package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for the Facebook Android SDK 3.x session. Opening signs in the local user of the local
 * graph (LocalGraph) with its "permissions" at once (no login screen); publish permissions asked
 * for are granted. The sign-in is remembered in the app's preferences until it is cleared. Status
 * callbacks run on the main (UI) thread.
 */
public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	public static class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}

	private static final String PREFS = "com.facebook.LocalSession", OPENED_KEY = "opened";
	private static final String STATE_KEY = "com.facebook.Session.state", PERMISSIONS_KEY = "com.facebook.Session.permissions";
	private static volatile Session activeSession;

	private final SharedPreferences preferences;
	private volatile SessionState state;
	private final List<StatusCallback> callbacks = new CopyOnWriteArrayList<StatusCallback>();
	private final List<String> permissions = new CopyOnWriteArrayList<String>();
	private final String accessToken = java.util.UUID.randomUUID().toString();

	public Session(Context context) {
		preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		state = preferences.getBoolean(OPENED_KEY, false) ? SessionState.CREATED_TOKEN_LOADED : SessionState.CREATED;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session restoreSession(Context context, Object cachingStrategy, StatusCallback callback, Bundle bundle) {
		if (bundle.getString(STATE_KEY) == null) {
			return null;
		}
		Session session = new Session(context);
		session.state = SessionState.valueOf(bundle.getString(STATE_KEY));
		session.permissions.addAll(bundle.getStringArrayList(PERMISSIONS_KEY));
		if (callback != null) {
			session.addCallback(callback);
		}
		return session;
	}

	public static void saveSession(Session session, Bundle bundle) {
		if (session != null) {
			bundle.putString(STATE_KEY, session.state.name());
			bundle.putStringArrayList(PERMISSIONS_KEY, new ArrayList<String>(session.permissions));
		}
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session(activity);
		setActiveSession(session);
		if (allowLoginUI || session.state == SessionState.CREATED_TOKEN_LOADED) {
			session.openForRead(new OpenRequest(activity).setCallback(callback));
		}
		return session;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	/** The token of this sign-in: made when the session object is, handed out while it is open. */
	public String getAccessToken() {
		return isOpened() ? accessToken : null;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED;
	}

	/**
	 * The state is not checked, so calling this on an open session adds the granted permissions a
	 * second time and reports OPENED again, unlike the Facebook SDK, which throws an
	 * UnsupportedOperationException when asked to open a session that is already open.
	 */
	public void openForRead(OpenRequest request) {
		if (request.callback != null) {
			addCallback(request.callback);
		}
		try {
			JSONArray granted = LocalGraph.graph().getJSONArray("permissions");
			for (int i = 0; i < granted.length(); i++) {
				permissions.add(granted.getString(i));
			}
		} catch (JSONException e) {
			throw new FacebookException(e.getMessage());
		}
		preferences.edit().putBoolean(OPENED_KEY, true).apply();
		setState(SessionState.OPENED);
	}

	/**
	 * Grants at once without checking the state, unlike the Facebook SDK, which throws an
	 * UnsupportedOperationException when new permissions are asked for on a session that is not
	 * open or has been closed.
	 */
	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		for (String permission : request.permissions) {
			if (!permissions.contains(permission)) {
				permissions.add(permission);
			}
		}
		setState(SessionState.OPENED_TOKEN_UPDATED);
	}

	public List<String> getPermissions() {
		return Collections.unmodifiableList(new ArrayList<String>(permissions));
	}

	public void closeAndClearTokenInformation() {
		preferences.edit().remove(OPENED_KEY).apply();
		permissions.clear();
		setState(SessionState.CLOSED);
	}

	public void addCallback(StatusCallback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	/** No login activity runs in the stand-in, so no result is ever this session's. */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	private void setState(final SessionState newState) {
		state = newState;
		Handler main = new Handler(Looper.getMainLooper());
		for (final StatusCallback callback : callbacks) {
			main.post(new Runnable() {
				@Override
				public void run() {
					callback.call(Session.this, newState, null);
				}
			});
		}
	}
}
