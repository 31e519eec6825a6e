package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Facebook Android SDK 3.x Graph request, answered from the local graph (LocalGraph). */
public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final String graphPath;
	private Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : parameters;
		this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, null, new Callback() {
			@Override
			public void onCompleted(Response response) {
				if (callback != null) {
					callback.onCompleted(response.getGraphObject() == null ? null
							: response.getGraphObject().cast(GraphUser.class), response);
				}
			}
		});
	}

	public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
		return new Request(session, graphPath, null, null, callback);
	}

	public static Request newStatusUpdateRequest(Session session, String message, GraphPlace place,
			List<GraphUser> tags, Callback callback) {
		Bundle parameters = new Bundle();
		parameters.putString("message", message);
		if (place != null) {
			parameters.putString("place", String.valueOf(place.getProperty("id")));
		}
		if (tags != null && !tags.isEmpty()) {
			List<String> ids = new ArrayList<String>();
			for (GraphUser tag : tags) {
				ids.add(tag.getId());
			}
			parameters.putString("tags", android.text.TextUtils.join(",", ids));
		}
		return new Request(session, "me/feed", parameters, HttpMethod.POST, callback);
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	/** Runs the request on the calling thread and returns its response (the callback is not called). */
	public Response executeAndWait() {
		// A null session gives an error response here, unlike the Facebook SDK, which sends a
		// request with no session without an access token.
		if (session == null || !session.isOpened()) {
			return new Response(null, new FacebookRequestError("Session provided to a Request in un-opened state."));
		}
		return LocalGraph.answer(httpMethod, graphPath, parameters);
	}

	void complete() {
		Response response = executeAndWait();
		if (callback != null) {
			callback.onCompleted(response);
		}
	}

	public RequestAsyncTask executeAsync() {
		return executeBatchAsync(this);
	}

	public static RequestAsyncTask executeBatchAsync(Request... requests) {
		RequestAsyncTask task = new RequestAsyncTask(requests);
		task.execute();
		return task;
	}
}
