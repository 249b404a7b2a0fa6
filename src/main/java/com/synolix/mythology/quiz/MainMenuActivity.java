/*
 * Main menu that routes to play, leaderboard, settings, shop, instructions and a store search,
 * each button playing a click sound while the Sound preference is on. The shared clicked flag lets
 * only one of play, leaderboard or settings start per visit. onResume clears the flag, and the
 * leaderboard path also clears it when it shows an alert instead of leaving. The leaderboard needs
 * a logged-in player and a connection, and a guest gets an alert whose OK opens SettingsActivity.
 * The back key follows the same CMSMain exit-interstitial steps as the login screen.
 */
package com.synolix.mythology.quiz;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synolix.mythology.quiz.customComponents.InstructionsDialog;
import com.synolix.mythology.quiz.helpers.SoundManager;
import com.kovacnicaCmsLibrary.CMSMain;

public class MainMenuActivity extends CMSFragmentActivity {

	SoundManager snd;
	int click;
	/**
	 * Guards play, leaderboard and settings against repeated taps until onResume clears it; shop,
	 * instructions and more games do not check it.
	 */
	boolean clicked = false;
	boolean cmsShouldExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main_menu);

		// STYLE
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/RobotoCondensed-Bold.ttf");

		// sounds
		snd = new SoundManager(getApplicationContext());
		click = snd.load(R.raw.click);
		snd.setVolume(100);

		TextView menuBoardText = (TextView) findViewById(R.id.menuBoardText);
		menuBoardText.setTypeface(font);

		TextView menuPlayText = (TextView) findViewById(R.id.menuPlayText);
		menuPlayText.setTypeface(font);

		TextView menuSettingsText = (TextView) findViewById(R.id.menuSettingsText);
		menuSettingsText.setTypeface(font);

		TextView menuShopText = (TextView) findViewById(R.id.menuShopText);
		menuShopText.setTypeface(font);

		// set onClick listener for this layout
		RelativeLayout playBtn = (RelativeLayout) findViewById(R.id.menuPlay);
		playBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Set before PlayActivity starts, so a second tap before the screen changes starts
				// nothing. Sound counts as on unless the Sound file stores a value other than 1
				// for on.
				if (!clicked) {
					clicked = true;

					// sound
					if (getSharedPreferences("Sound", MODE_PRIVATE).getInt(
							"on", 1) == 1) {
						snd.play(click);
					}

					Intent intent = new Intent(v.getContext(),
							PlayActivity.class);
					startActivity(intent);
				}
			}
		});

		// Only a non-guest player with a connection reaches LeaderboardActivity. Either alert
		// clears clicked again, because the menu stays in front and no resume will reset the flag.
		RelativeLayout boardBtn = (RelativeLayout) findViewById(R.id.menuBoard);
		boardBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!clicked) {
					clicked = true;

					// sound
					if (getSharedPreferences("Sound", MODE_PRIVATE).getInt(
							"on", 1) == 1) {
						snd.play(click);
					}

					// if not guest
					if (!getSharedPreferences("ActivePlayer", MODE_PRIVATE)
							.getString("userID", null).equals("Guest")) {

						if (netCheck()) {
							Intent intent = new Intent(v.getContext(),
									LeaderboardActivity.class);
							startActivity(intent);
						} else {
							// Show error alert
							displayAlert(getString(R.string.noInternetDesc),
									getString(R.string.noInternetTitle));
							clicked = false;
						}

					} else {
						// Show error alert
						displayAlert(getString(R.string.onlyForFacebook),
								getString(R.string.youAreGuest));
						clicked = false;
					}
				}
			}
		});

		RelativeLayout settingsBtn = (RelativeLayout) findViewById(R.id.menuSettings);
		settingsBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!clicked) {
					clicked = true;

					// sound
					if (getSharedPreferences("Sound", MODE_PRIVATE).getInt(
							"on", 1) == 1) {
						snd.play(click);
					}

					Intent intent = new Intent(v.getContext(),
							SettingsActivity.class);
					startActivity(intent);
				}
			}
		});

		RelativeLayout shopBtn = (RelativeLayout) findViewById(R.id.menuShop);
		// This button has no clicked guard, so each tap starts another ShopActivity.
		shopBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// sound
				if (getApplicationContext().getSharedPreferences("Sound",
						MODE_PRIVATE).getInt("on", 1) == 1) {
					snd.play(click);
				}

				Intent intent = new Intent(v.getContext(), ShopActivity.class);
				startActivity(intent);
			}
		});

		RelativeLayout menuInstructions = (RelativeLayout) findViewById(R.id.menuInstructions);
		menuInstructions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// sound
				if (getApplicationContext().getSharedPreferences("Sound",
						MODE_PRIVATE).getInt("on", 1) == 1) {
					snd.play(click);
				}
				InstructionsDialog instructionsDialog = new InstructionsDialog(
						MainMenuActivity.this);
				instructionsDialog.show();
				// Applied after show, these calls resize the dialog window to fill the screen and
				// flag it as full screen.
				instructionsDialog.getWindow().setLayout(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				instructionsDialog.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		});

		RelativeLayout menuMoreGames = (RelativeLayout) findViewById(R.id.menuMoreGames);
		menuMoreGames.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("market://search?q=pub:Example Games"));
				// When no app can handle the market link, the exception is caught and the tap does
				// nothing.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// no store app to open the link
				}
			}
		});
	}

	/**
	 * Shows a cancelable alert with one OK button. Only the guest alert, matched by its title text
	 * ignoring case, opens SettingsActivity on OK.
	 */
	public void displayAlert(String message, final String title) {

		new AlertDialog.Builder(MainMenuActivity.this)
				.setMessage(message)
				.setTitle(title)
				.setCancelable(true)
				.setNeutralButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								if (title.equalsIgnoreCase(getString(R.string.youAreGuest))) {
									Intent settingsIntent = new Intent(getApplicationContext(), SettingsActivity.class);
									startActivity(settingsIntent);
								}
							}
						}).show();
	}

	// Check for internet connection
	public boolean netCheck() {
		// Uses the same order as the login screen: Wi-Fi, then mobile, then the active network,
		// and returns true as soon as one of them is connected.
		boolean isConnected = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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

	@Override
	public void onResume() {
		super.onResume();

		// Coming back to the menu, for example from play or settings, makes the guarded buttons
		// usable again.
		clicked = false;

		SharedPreferences activePlayer = getSharedPreferences("ActivePlayer",
				Context.MODE_PRIVATE);
		String userId = activePlayer.getString("userID", null);

		getSharedPreferences(userId, Context.MODE_PRIVATE);
	}

	/**
	 * The first back press that CMSMain does not consume sets cmsShouldExit and tries the exit
	 * interstitial, finishing at once if none is shown. Later back presses that CMSMain consumes
	 * finish this menu.
	 */
	@Override
	public void onBackPressed() {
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
