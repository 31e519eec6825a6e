package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Facebook Android SDK 3.x native share dialog. The Facebook app is not on this
 * machine, so the share dialog can never be presented.
 */
public class FacebookDialog {
	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	public static class PendingCall {
	}

	public interface Callback {
		void onError(PendingCall pendingCall, Exception error, Bundle data);

		void onComplete(PendingCall pendingCall, Bundle data);
	}

	private final Bundle parameters;

	private FacebookDialog(Bundle parameters) {
		this.parameters = parameters;
	}

	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		// Always false, whereas the SDK checks for an installed Facebook app.
		return false;
	}

	public static class ShareDialogBuilder {
		private final Bundle parameters = new Bundle();

		public ShareDialogBuilder(Activity activity) {
		}

		public ShareDialogBuilder setName(String name) {
			parameters.putString("name", name);
			return this;
		}

		public ShareDialogBuilder setDescription(String description) {
			parameters.putString("description", description);
			return this;
		}

		public ShareDialogBuilder setLink(String link) {
			parameters.putString("link", link);
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(parameters);
		}
	}
}
