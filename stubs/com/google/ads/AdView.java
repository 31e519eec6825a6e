package com.google.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad SDK's banner view: a plain Android view that shows no ads (no ad service here). */
public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}
}
