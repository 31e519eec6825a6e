/*
 * Shows a dialog, completes it through LocalGraph and reports values or an error to the listener.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.LocalGraph;
import com.facebook.Session;

/**
 * Stand-in for the Facebook Android SDK 3.x web dialog ("apprequests", "feed"). When shown, the
 * local user completes it at once against the local graph (the request or post is recorded there)
 * and the listener gets the dialog's result values.
 */
public class WebDialog extends Dialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private final Session session;
	private final String action;
	private final Bundle parameters;
	private final OnCompleteListener listener;

	WebDialog(Context context, Session session, String action, Bundle parameters, OnCompleteListener listener) {
		super(context);
		this.session = session;
		this.action = action;
		this.parameters = parameters == null ? new Bundle() : parameters;
		this.listener = listener;
	}

	@Override
	public void show() {
		super.show();
		Bundle values = null;
		FacebookException error = null;
		if (session == null || !session.isOpened()) {
			error = new FacebookException("Attempted to use a session that was not open.");
		} else {
			// Unlike the SDK, no web page loads; the result comes straight from LocalGraph.
			values = LocalGraph.dialog(action, parameters);
		}
		dismiss();
		if (listener != null) {
			listener.onComplete(values, error);
		}
	}

	public static class Builder {
		private final Context context;
		private final Session session;
		private final String action;
		private final Bundle parameters;
		private OnCompleteListener listener;

		public Builder(Context context, Session session, String action, Bundle parameters) {
			this.context = context;
			this.session = session;
			this.action = action;
			this.parameters = parameters;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, session, action, parameters, listener);
		}
	}

	public static class FeedDialogBuilder extends Builder {
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			super(context, session, "feed", parameters);
		}
	}
}
