/*
 * Entry screen where the user either plays as a guest or signs in with a Facebook login, then
 * moves to MainMenuActivity. On creation it goes straight to the menu if an active player id is
 * already stored, and on the first run it starts an alarm. A session that is open at resume, or
 * that opens while the screen is resumed, sends one me request, guarded by actionCompleted. That
 * request stores the user id as the active player and seeds a per-user preferences file on the
 * first login. Playing as guest resets the Guest file's coins and high score, and each lifecycle
 * method passes the event on to Chartboost and the login helper.
 */
package com.synolix.mythology.quiz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.synolix.mythology.quiz.helpers.AlarmService;
import com.synolix.mythology.quiz.helpers.SoundManager;
import com.kovacnicaCmsLibrary.CMSMain;

import java.util.Arrays;

public class MainActivity extends CMSFragmentActivity {

	private UiLifecycleHelper uiHelper;
	/**
	 * Set before the first me request, so that onResume and onSessionStateChange together send it
	 * at most once for this activity instance.
	 */
	boolean actionCompleted = false;
	/**
	 * Set when Play starts or the me request returns a user, so repeated taps on Play are ignored.
	 */
	boolean clicked = false;
	String id;
	SharedPreferences sharedPref;
	LoginButton authButton;
	Bundle bundle;
	SoundManager snd;
	int click;
	/**
	 * True between onResume and onPause; onSessionStateChange sends the me request only while it
	 * is true.
	 */
	private boolean isResumed = false;

	/**
	 * Login status listener given to the UiLifecycleHelper. An error shows the no-internet alert
	 * only when netCheck finds no connection, and the state change is passed on in every case.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {

		@Override
		public void call(Session session, SessionState state,
				Exception exception) {

			if (exception != null) {
				if (!netCheck()) {
					displayAlert();
				}
			}

			onSessionStateChange(session, state, exception);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		bundle = savedInstanceState;

		Chartboost.startWithAppId(this,
				getResources().getString(R.string.chartboost_app_id),
				getResources().getString(R.string.chartboost_appSignature));
		Chartboost.onCreate(this);

		// already signed in ?
		if (checkUser() != null) {
			// openMainMenu finishes this activity, but onCreate still runs to the end, so the
			// layout and views below are still set up.
			openMainMenu();
		}

		setContentView(R.layout.activity_main);

		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/RobotoCondensed-Bold.ttf");

		// ## F A C E B O O K
		authButton = (LoginButton) findViewById(R.id.login_button);
		authButton.setTypeface(font);
		authButton.setReadPermissions(Arrays.asList("public_profile"));

		authButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		authButton.setBackgroundResource(R.drawable.login_btn);

		// set text size depending of screen size
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			authButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 76);
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			authButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 44);
		} else {
			authButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		}

		TextView loginCoins = (TextView) findViewById(R.id.loginCoins);
		loginCoins.setTypeface(font);

		TextView guestCoins = (TextView) findViewById(R.id.guestCoins);
		guestCoins.setTypeface(font);

		TextView guestText = (TextView) findViewById(R.id.guestText);
		guestText.setTypeface(font);

		// The helper relays lifecycle calls and activity results to the session and reports state
		// changes through callback. Its onResume, onPause, onDestroy and onActivityResult are
		// called from the matching methods below.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);

		// sounds
		snd = new SoundManager(getApplicationContext());
		click = snd.load(R.raw.click);
		snd.setVolume(100);
	}

	@Override
	protected void onStart() {
		super.onStart();

		Chartboost.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		Chartboost.onStop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		Chartboost.onResume(this);
		uiHelper.onResume();

		isResumed = true;

		Session session = Session.getActiveSession();
		// An open session triggers the me request once. A session that exists but is not open is
		// closed and its cached token cleared.
		if (session != null && (session.isOpened())) {
			if (!actionCompleted) {
				actionCompleted = true;
				makeMeRequest(session);
			}
		} else if (session != null) {
			session.closeAndClearTokenInformation();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		Chartboost.onDestroy(this);
		uiHelper.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();

		Chartboost.onPause(this);
		uiHelper.onPause();

		isResumed = false;
	}

	/**
	 * Returns the stored active player id, or null when none is stored. On the first call after
	 * install it also starts the alarm and stores firsttimerun as false, so later calls skip that
	 * step.
	 */
	String checkUser() {
		// second param is the mode of the file, private mode is only available
		// to this app
		sharedPref = getSharedPreferences("ActivePlayer", Context.MODE_PRIVATE);
		// check IF FIRST TIME RUN
		if (sharedPref.getBoolean("firsttimerun", true)) {
			AlarmService alarm = new AlarmService(this);
			alarm.startAlarm();

			Editor editor = sharedPref.edit();
			editor.putBoolean("firsttimerun", false);
			editor.commit();
		}

		// if exist ?
		return sharedPref.getString("userID", null);
	}

	public void play(View view) {
		if (!clicked) {
			clicked = true;

			// sound
			if (getSharedPreferences("Sound", MODE_PRIVATE).getInt("on", 1) == 1) {
				snd.play(click);
			}

			sharedPref = getSharedPreferences("ActivePlayer", MODE_PRIVATE);
			Editor editor = sharedPref.edit();
			// Guest becomes the active player, and its file is overwritten each time: coins are
			// reset to guest_coins and the high score to 0, so an earlier guest's progress is not
			// kept.
			editor.putString("userID", "Guest");
			editor.commit();

			// play as GUEST
			sharedPref = getSharedPreferences("Guest", MODE_PRIVATE);
			editor = sharedPref.edit();
			int coins = Integer.parseInt(getString(R.string.guest_coins));
			editor.putInt("coins", coins);
			editor.putInt("highScore", 0);
			editor.commit();

			// move to main menu
			openMainMenu();
		}
	}

	public void openMainMenu() {
		Intent intent = new Intent(this, MainMenuActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Sends an asynchronous me request. If the session is not open, or the response has no user,
	 * nothing is stored, clicked is left unchanged and the menu is not opened.
	 */
	public void makeMeRequest(final Session session) {

		// Make an API call to get user data and define a
		// new callback to handle the response.
		if (session.isOpened()) {

			Request request = Request.newMeRequest(session,
					new Request.GraphUserCallback() {

						@Override
						public void onCompleted(final GraphUser user,
								Response response) {
							// If the response is successful
							if (user != null) {
								clicked = true;
								id = user.getId();
								// second param is the mode of the file, private
								// mode is only available for this app
								sharedPref = getSharedPreferences(
										"ActivePlayer", MODE_PRIVATE);

								Editor editor = sharedPref.edit();
								editor.putString("userID", id);
								editor.commit();

								// per-user preferences file
								sharedPref = getSharedPreferences(id,
										MODE_PRIVATE);

								editor = sharedPref.edit();

								// $ if not already written for this user
								if (sharedPref.getString("userID", null) == null) {

									editor.putString("userID", id);
									editor.putInt("highScore", 0);
									// starting coins for logged in users
									int coins = Integer
											.parseInt(getString(R.string.login_coins));
									editor.putInt("coins", coins);
									editor.commit();
								}

								// open main menu
								openMainMenu();

							}
						}
					});

			request.executeAsync();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the login result to the helper so the session can finish opening and the status
		// callback can run.
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	// Check for internet connection
	public boolean netCheck() {
		// Reports a connection if Wi-Fi is connected, else mobile, else the active network; the
		// result is false only when none of the three is connected.
		boolean isConnected = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (networkInfo != null && networkInfo.isConnected()) {
			isConnected = true;
		} else {
			networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (networkInfo != null && networkInfo.isConnected()) {
				isConnected = true;
			} else {
				networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					isConnected = true;
				}
			}
		}

		return isConnected;
	}

	// When Internet Connections is not working SHOW ALERT DIALOG
	public void displayAlert() {
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.noInternetDesc))
				.setTitle(getString(R.string.noInternetTitle))
				.setCancelable(true)
				.setNeutralButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).show();
	}

	/**
	 * Sends the me request only while the screen is resumed, only for an open session, and only if
	 * none was sent yet. A session that opens while paused is picked up by onResume instead.
	 */
	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {
		// request the user data once the session is open while resumed
		if (isResumed && session != null && session.isOpened()
				&& !actionCompleted) {
			actionCompleted = true;
			makeMeRequest(session);
		}
	}

	/**
	 * Set on the first back press that CMSMain does not consume; after that, a back press that
	 * CMSMain does consume finishes the activity.
	 */
	boolean cmsShouldExit = false;

	@Override
	public void onBackPressed() {
		// On the first back press, a shown exit interstitial keeps this activity open until a
		// later back press, and if no interstitial can be shown the activity finishes at once.
		if (CMSMain.onBackPressed()) {
			if (cmsShouldExit) {
				this.finish();
			}
		} else {

			cmsShouldExit = true;

			if(CMSMain.showInterstitial(this, getString(R.string.cms_app_exit))){

			} else {
				this.finish();
			}
		}
	}
}
