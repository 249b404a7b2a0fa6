/*
 * Shared helpers for the quiz tests, run under Robolectric. Screens are built and set up directly,
 * and every click is followed by draining the main looper. Started intents are read back from the
 * application shadow, either as names or as newly built activities. State lives in
 * SharedPreferences, where ActivePlayer holds the current userID and each player has a file named
 * after its id, and the Facebook Session is reset before every test.
 */
package com.synolix.mythology.quiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

/** Starts screens as the app joins them and reads what they leave behind. */
@RunWith(RobolectricTestRunner.class)
public abstract class QuizTestBase {

	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void freshFacebook() {
		Session.reset();
	}

	/**
	 * Creates, starts and resumes the activity through setup, so its views exist on return.
	 */
	static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Starts the screen that was started last, as Android would. */
	static Activity next() throws Exception {
		// Takes the next unread started intent off the queue and builds its target class with that
		// same intent, so its extras reach the new screen.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	static String nextName() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Returns null when no activity was started; the short name keeps its leading dot, as in
		// .MainMenuActivity.
		return intent == null ? null : intent.getComponent().getShortClassName();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Runs the work the click posted, so its effects are visible to the caller.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Application.MODE_PRIVATE);
	}

	String userId() {
		return prefs("ActivePlayer").getString("userID", null);
	}

	void playAs(String userId) {
		prefs("ActivePlayer").edit().putString("userID", userId).commit();
	}

	void network(boolean connected) {
		ShadowConnectivityManager manager = shadowOf(app.getSystemService(ConnectivityManager.class));
		// Offline leaves every network info null; online reports a connected wifi and no mobile
		// network.
		NetworkInfo wifi = connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
		manager.setActiveNetworkInfo(wifi);
		manager.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		manager.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	/** Signs the Facebook stand-in's account in, as its LoginButton does. */
	void signIn() {
		Session.open(app, Arrays.asList("public_profile"));
	}

	/** The scores the Facebook stand-in holds, as GET <app id>/scores answers them. */
	static String storedScores() {
		final StringBuilder data = new StringBuilder();
		// Issues a GET for the scores and appends the data field of the answer, and idle runs the
		// callback before the builder is read.
		new Request(Session.getActiveSession(), "app/scores", null, HttpMethod.GET,
				response -> data.append(response.getGraphObject().getInnerJSONObject().opt("data")))
				.executeAsync();
		idle();
		return data.toString();
	}

	static String alertTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}
}
