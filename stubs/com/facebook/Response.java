package com.facebook;

import com.facebook.model.GraphObject;

/** Stand-in for the Facebook Android SDK 3.x (a sign-in service answered from the local graph file; see LocalGraph). */
public class Response {
	private final GraphObject graphObject;
	private final FacebookRequestError error;

	Response(GraphObject graphObject, FacebookRequestError error) {
		this.graphObject = graphObject;
		this.error = error;
	}

	public GraphObject getGraphObject() {
		return graphObject;
	}

	public FacebookRequestError getError() {
		return error;
	}
}
