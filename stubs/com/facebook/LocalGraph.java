package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in internals for the Facebook Android SDK 3.x: the graph, read from a local file (system
 * property facebook.graph, default stubs/facebook-graph.json: "me", "friends", "permissions",
 * "requests"). Posts and app requests made while running are kept in memory. Nothing leaves the
 * machine.
 */
public final class LocalGraph {
	private static JSONObject graph;
	private static long lastId = 900000000000000L;

	private LocalGraph() {
	}

	static synchronized JSONObject graph() {
		if (graph == null) {
			File file = new File(System.getProperty("facebook.graph", "stubs/facebook-graph.json"));
			try {
				graph = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
				// The feed is replaced with an empty one on the first read, so posts last only for
				// this run.
				graph.put("feed", new JSONArray());
			} catch (Exception e) {
				throw new FacebookException("cannot read the local graph " + file.getAbsolutePath() + ": " + e);
			}
		}
		return graph;
	}

	/** Answers one Graph request of the local user. */
	static synchronized Response answer(HttpMethod method, String path, Bundle parameters) {
		try {
			JSONObject g = graph();
			if (path.startsWith("/")) {
				path = path.substring(1);
			}
			JSONObject result = null;
			if (method == HttpMethod.GET && path.equals("me")) {
				result = g.getJSONObject("me");
			} else if (method == HttpMethod.GET && path.equals("me/friends")) {
				result = new JSONObject().put("data", g.getJSONArray("friends"));
			} else if (method == HttpMethod.POST && path.endsWith("/feed")) {
				// This strips the trailing "/feed" (5 characters), so "me/feed" posts as "me".
				String id = post(path.substring(0, path.length() - 5), parameters);
				result = new JSONObject().put("id", id);
			} else if (method != HttpMethod.POST && path.indexOf('/') < 0) {
				JSONArray requests = g.getJSONArray("requests");
				for (int i = 0; i < requests.length(); i++) {
					if (path.equals(requests.getJSONObject(i).getString("id"))) {
						result = method == HttpMethod.GET ? requests.getJSONObject(i)
								: new JSONObject().put("success", requests.remove(i) != null);
						break;
					}
				}
			}
			return result == null ? new Response(null, new FacebookRequestError("Unsupported " + method + " request: /" + path))
					: new Response(GraphObject.Factory.create(result), null);
		} catch (JSONException e) {
			return new Response(null, new FacebookRequestError(e.getMessage()));
		}
	}

	/** Completes a web dialog ("apprequests" or "feed") as the local user and returns its result values. */
	public static synchronized Bundle dialog(String action, Bundle parameters) {
		try {
			Bundle values = new Bundle();
			if (action.equals("feed")) {
				values.putString("post_id", post(parameters.getString("to", "me"), parameters));
			} else if (action.equals("apprequests")) {
				String id = String.valueOf(++lastId);
				String[] to = parameters.getString("to", "").split(",");
				graph().getJSONArray("requests").put(new JSONObject().put("id", id).put("from", graph().getJSONObject("me"))
						.put("to", new JSONArray(java.util.Arrays.asList(to))).put("message", parameters.getString("message")));
				values.putString("request", id);
				for (int i = 0; i < to.length; i++) {
					values.putString("to[" + i + "]", to[i]);
				}
			} else {
				throw new FacebookException("Unsupported dialog: " + action);
			}
			return values;
		} catch (JSONException e) {
			throw new FacebookException(e.getMessage());
		}
	}

	private static String post(String target, Bundle parameters) throws JSONException {
		JSONObject me = graph().getJSONObject("me");
		String id = me.getString("id") + "_" + (++lastId);
		JSONObject post = new JSONObject().put("id", id).put("from", me).put("to", target.equals("me") ? me.getString("id") : target);
		for (String key : parameters.keySet()) {
			post.put(key, String.valueOf(parameters.get(key)));
		}
		graph().getJSONArray("feed").put(post);
		return id;
	}
}
