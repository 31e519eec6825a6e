package com.facebook;

/** Stand-in for the Facebook Android SDK 3.x (a sign-in service answered from the local graph file; see LocalGraph). */
public enum HttpMethod {
	GET, POST, DELETE
}
