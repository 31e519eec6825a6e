package com.facebook;

/** Stand-in for the Facebook Android SDK 3.x (a sign-in service answered from the local graph file; see LocalGraph). */
public enum SessionState {
	/**
	 * Unlike the SDK's enum, there are no OPENING or CLOSED_LOGIN_FAILED states.
	 */
	CREATED, CREATED_TOKEN_LOADED, OPENED, OPENED_TOKEN_UPDATED, CLOSED;

	public boolean isOpened() {
		return this == OPENED || this == OPENED_TOKEN_UPDATED;
	}
}
