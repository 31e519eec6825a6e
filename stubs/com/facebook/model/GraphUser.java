package com.facebook.model;

/** Stand-in for the Facebook Android SDK 3.x (a sign-in service answered from the local graph file; see LocalGraph). */
public interface GraphUser extends GraphObject {
	/**
	 * The SDK's GraphUser declares many more getters and setters.
	 */
	String getId();

	String getName();

	String getFirstName();
}
