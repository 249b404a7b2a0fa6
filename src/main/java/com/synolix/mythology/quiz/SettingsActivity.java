/*
 * Shows a settings screen with a Facebook login button and a sound toggle. Session changes reach
 * `callback`, which drops a change when an error arrives while offline, and then reach
 * onSessionStateChange. An opened session triggers one "me" request that records the user ID in
 * "ActivePlayer" and seeds a per-user preferences file from "Guest" data. A closed session clears
 * the ID and restarts at MainActivity. Lifecycle methods forward to UiLifecycleHelper and set
 * isResumed, which gates all session handling; the "Sound" file's "on" int (1 on, 0 off, default
 * 1) is read by other screens too.
 */
package com.synolix.mythology.quiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.synolix.mythology.quiz.helpers.SoundManager;

import java.util.Arrays;

public class SettingsActivity extends Activity {

	LoginButton button;
	
	private UiLifecycleHelper uiHelper;
	boolean actionCompleted = false;
	SharedPreferences sharedPref,sharedPrefer;
	String id;
	int click;
	ImageView closeI;
	SoundManager snd;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		 // Window features must be requested before setContentView, or Android throws, so these
		 // calls stay above it.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_settings);
		closeI = (ImageView) findViewById(R.id.closeI);
		

		Typeface typefaceCondensed = Typeface.createFromAsset(getAssets(),
				"fonts/RobotoCondensed-Bold.ttf");

		button = (LoginButton) findViewById(R.id.login_button1);
		// Removes the login button's built-in drawables so only the play_btn background shows.
		button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); 
		button.setBackgroundResource(R.drawable.play_btn);

		// Only public_profile is asked for; makeMeRequest reads nothing but the user ID.
		button.setReadPermissions(Arrays.asList("public_profile"));

		button.setTypeface(typefaceCondensed);
		
		closeI.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();				
			}
		});

		TextView settings_txt = (TextView) findViewById(R.id.settings_txt);
		settings_txt.setTypeface(typefaceCondensed);
		// Masking screenLayout gives the size class: xlarge gets 52sp, large 38sp, and normal or
		// small 30sp.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 52);
		}

		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
		}
		
		else {
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		}
		

		// The helper delivers session changes to `callback` only while it receives this activity's
		// onCreate, onResume, onPause, onDestroy and onActivityResult calls.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);
		


		// Setting up the sound
		
		snd = new SoundManager(getApplicationContext());
		// `click` holds the sound ID that load returns; play needs it later.
		click = snd.load(R.raw.click);
		snd.setVolume(100f);

		
		final RelativeLayout sound_btn = (RelativeLayout) findViewById(R.id.sound_btn);
		SharedPreferences soundPref = getSharedPreferences(
				"Sound", MODE_PRIVATE);
		 // A missing value reads as 1, so sound starts on; a stored value other than 0 or 1 leaves
		 // the layout's own background.
		 if(soundPref.getInt("on", 1) == 1){
			 int resourceId = getResources().getIdentifier("sound_on_btn", "drawable", getPackageName());
			 sound_btn.setBackgroundResource(resourceId);
		 }else if(soundPref.getInt("on", 1) == 0){
			 int resourceId = getResources().getIdentifier("sound_off_btn", "drawable", getPackageName());
			 sound_btn.setBackgroundResource(resourceId);
		 }
		 
		 sound_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

					SharedPreferences soundPref = getSharedPreferences(
							"Sound", MODE_PRIVATE);
					SharedPreferences.Editor editor = soundPref.edit();
					
					// Writes the opposite of the current value with commit, so the read below sees
					// the new value.
					if(soundPref.getInt("on", 1) == 1){
						editor.putInt("on",0);
						editor.commit();
						int resourceId = getResources().getIdentifier("sound_off_btn", "drawable", getPackageName());
						 sound_btn.setBackgroundResource(resourceId);
					}else {
						editor.putInt("on",1);
						editor.commit();
						int resourceId = getResources().getIdentifier("sound_on_btn", "drawable", getPackageName());
						 sound_btn.setBackgroundResource(resourceId);
					}
					
					
					// Because the value was just flipped, the click plays only when the toggle
					// turned sound on.
					if(soundPref.getInt("on", 1) == 1){
						snd.play(click);
					}
					
				}
			});
		
		
	}
	
	public void sound(){
		
	}


	@Override
	protected void onResume() {
		super.onResume();

		uiHelper.onResume();
		// While isResumed is false, onSessionStateChange returns at once and the change is lost.
		isResumed = true;
	}

	@Override
	public void onPause() {
		super.onPause();

		uiHelper.onPause();
		isResumed = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		uiHelper.onDestroy();
	}

	/**
	 * The request runs asynchronously; its callback finishes the activity whether or not a user
	 * came back.
	 */
	public void makeMeRequest(Session session) {

		if (session.isOpened()) {

			Request request = Request.newMeRequest(session,
					new Request.GraphUserCallback() {

						@Override
						public void onCompleted(GraphUser user, Response response) {
							if (user != null) {
								id = user.getId();

								SharedPreferences sharedPref = getSharedPreferences(
										"ActivePlayer", MODE_PRIVATE);
								SharedPreferences.Editor editor = sharedPref
										.edit();
								editor.putString("userID", id);
								editor.commit();

								// Each Facebook ID gets its own preferences file, named by the ID.
								sharedPref = getSharedPreferences(id, MODE_PRIVATE);
								SharedPreferences guestPref = getSharedPreferences(
										"Guest", MODE_PRIVATE);
								editor = sharedPref.edit();
								// Seeding happens only on this ID's first login. For example, 120
								// guest coins with login_coins 200 and guest_coins 100 stores 220;
								// parseInt throws if either resource is not an integer.
								if (sharedPref.getString("userID", null) == null) {
									editor.putString("userID", id);
									editor.putInt("highScore",
											guestPref.getInt("highScore", 0));
									int coins = guestPref.getInt("coins", 0)
											+ Integer.parseInt(getString(R.string.login_coins))
											- Integer.parseInt(getString(R.string.guest_coins));
									editor.putInt("coins", coins);
									
									editor.putBoolean("posteed", false);
									editor.commit();
								}
							}
							// Runs even when `user` is null, for example after a failed request.
							finish();
						}
					});

			request.executeAsync();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Lets the helper complete the login flow when the login screen returns.
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	private boolean isResumed = false;

	/**
	 * Wrapped by the helper, which calls it on each session state change.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			// An error that arrives while offline sets net false, so that change is skipped; the
			// next change resets it, so a later login goes through.
			if (exception != null && !netCheck()) {
				net = false;
				displayAlert();
			} else {
				net = true;
			}
			if (net) {
				onSessionStateChange(session, state, exception);
			}
		}
	};
	boolean net = true;

	/**
	 * Tries Wi-Fi, then mobile, then the active network, and returns true on the first connected
	 * one; false if none is connected.
	 */
	public boolean netCheck() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifi != null && wifi.isConnected()) {
			return true;
		}
		NetworkInfo mobile = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobile != null && mobile.isConnected()) {
			return true;
		}
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			return true;
		}

		return false;
	}

	public void displayAlert() {
		// The dialog is cancelable and OK only dismisses it; nothing is retried.
		new AlertDialog.Builder(SettingsActivity.this)
		.setMessage(
				"Please check your Internet connection and try again")
				.setTitle("Network Error").setCancelable(true)
				.setNeutralButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).show();
	}

	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {

		if (!isResumed) {
			return;
		}

		if (session != null && session.isOpened()) {

			// actionCompleted is never reset here, so only the first opened state in this activity
			// instance sends a request.
			if (!actionCompleted) {
				actionCompleted = true;
				makeMeRequest(session);

			}

		} else {

			SharedPreferences sharedPref = getSharedPreferences("ActivePlayer", MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			// Putting null removes the key, so later getString("userID", null) reads yield null,
			// which other screens treat as a guest.
			editor.putString("userID", null);
			editor.commit();

			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			// CLEAR_TASK with NEW_TASK starts MainActivity in a fresh task; finishAffinity then
			// closes this activity and those below it.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			ActivityCompat.finishAffinity(this);
		}

	}
	
	
}
