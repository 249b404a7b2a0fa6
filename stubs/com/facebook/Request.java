/*
 * Stand-in for the Facebook SDK 3 Request (sign-in is not rebuilt here): requests run against
 * Session's memory and answer on the main thread. "me" answers the signed-in account, POST
 * me/scores stores its score, GET <app id>/scores lists the stored scores highest first, and a
 * request without an open session answers with an error.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Request {

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public Request(Session session, String graphPath, Bundle parameters,
			HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, response ->
				callback.onCompleted((GraphUser) response.getGraphObject(), response));
	}

	public static void executeBatchAsync(Request... requests) {
		for (Request request : requests) {
			request.executeAsync();
		}
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(execute()));
	}

	private Response execute() {
		if (session == null || !session.isOpened()) {
			return new Response(null, new FacebookRequestError("An open session is required"));
		}
		try {
			JSONObject result = new JSONObject();
			if (graphPath.equals("me")) {
				result.put("id", session.id).put("name", session.name);
			} else if (httpMethod == HttpMethod.POST && graphPath.equals("me/scores")) {
				JSONObject user = new JSONObject().put("id", session.id).put("name", session.name);
				Session.scores.put(session.id, new JSONObject().put("user", user)
						.put("score", Integer.parseInt(parameters.getString("score"))));
				result.put("success", true);
			} else if (httpMethod == HttpMethod.GET && graphPath.endsWith("/scores")) {
				List<JSONObject> entries = new ArrayList<JSONObject>(Session.scores.values());
				entries.sort((a, b) -> b.optInt("score") - a.optInt("score"));
				result.put("data", new JSONArray(entries));
			} else {
				return new Response(null, new FacebookRequestError("Unknown path " + graphPath));
			}
			return new Response(new User(result), null);
		} catch (JSONException e) {
			return new Response(null, new FacebookRequestError(e.getMessage()));
		}
	}

	/** A graph object; the answer to "me" is read as the user. */
	private static class User implements GraphUser {
		private final JSONObject json;

		User(JSONObject json) {
			this.json = json;
		}

		public JSONObject getInnerJSONObject() {
			return json;
		}

		public String getId() {
			return json.optString("id");
		}
	}
}
