/*
 * Stand-in for the Facebook SDK 3 Session: sign-in is not rebuilt here. It holds one local account
 * (an id and a name), which LoginButton signs in, and the scores that POST me/scores stored.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Session {

	/** The local account that a login signs in; a test may set them to sign in as another. */
	public static String accountId, accountName;
	/** Callbacks of the UiLifecycleHelpers whose activities are resumed. */
	static final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	/** What POST me/scores stored: one entry per account id, as GET <app id>/scores lists them. */
	static final Map<String, JSONObject> scores = new LinkedHashMap<String, JSONObject>();
	private static Session active;

	static {
		reset();
	}

	final String id = accountId, name = accountName;
	private final List<String> permissions = new ArrayList<String>();
	private SessionState state = SessionState.CREATED;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}

	/** Forgets the session, its listeners and the stored scores, as a fresh install would. */
	public static void reset() {
		accountId = "100000000000010";
		accountName = "Local Player";
		active = null;
		callbacks.clear();
		scores.clear();
	}

	public static Session getActiveSession() {
		return active;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		permissions.addAll(request.permissions);
	}

	public void closeAndClearTokenInformation() {
		if (state != SessionState.CLOSED) {
			change(SessionState.CLOSED, null);
		}
	}

	/** LoginButton's sign-in: it fails when no network is connected. */
	public static void open(Context context, List<String> readPermissions) {
		NetworkInfo network = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		active = new Session();
		if (network == null || !network.isConnected()) {
			active.change(SessionState.CLOSED_LOGIN_FAILED,
					new Exception("Login failed: no network connection"));
		} else {
			active.permissions.addAll(readPermissions);
			active.change(SessionState.OPENED, null);
		}
	}

	private void change(SessionState newState, Exception exception) {
		state = newState;
		for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			callback.call(this, newState, exception);
		}
	}
}
