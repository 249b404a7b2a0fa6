/*
 * Base activity that ties the CMSMain ad library to the activity lifecycle and handles its
 * callbacks for the screens that extend it. CMSMain is started on each resume, paused on each
 * pause, and gets first claim on the back key. When CMSMain reports that it fetched its data, a
 * banner is placed in the adView layout if the subclass has one. Closing any interstitial except
 * the reward one finishes the screen, and the try-again placement first starts PlayActivity. A
 * reward video adds coins to the active player's preferences file, and setScore posts a score to
 * the Graph API once publish permission is granted.
 */
package com.synolix.mythology.quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.kovacnicaCmsLibrary.CMSMain;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class CMSFragmentActivity extends FragmentActivity implements CMSMain.CMSMainInterface {

	/**
	 * Publish permission that setScore must hold before it posts a score; if the permission is
	 * missing, setScore requests it and does not post.
	 */
	private static final List<String> PERMISSIONS = Arrays
			.asList("publish_actions");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Passes this activity as both context and listener, so the onCMSReady, interstitial and
		// reward callbacks below arrive here.
		CMSMain.start(this, this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		CMSMain.pause(this);
	}

	@Override
	public void onBackPressed() {
		// CMSMain returns true when it has consumed the back press, and then the default back
		// handling is skipped.
		if (!CMSMain.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onCMSReady(boolean fetched) {
		if (fetched) {
			// The banner layout exists only if the subclass layout has an adView id, so screens
			// without one get no banner.
			RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adView);
			if (adLayout != null) {
				adLayout.setVisibility(View.VISIBLE);
				CMSMain.addBanner(this, adLayout, getString(R.string.cms_banner));
			}
		}
	}

	@Override
	public void onInterstitialShow(String placementId, boolean shown) {
	}

	@Override
	public void onInterstitialClose(String placementId, boolean canceled) {
		// The reward placement leaves the screen open, since its result is handled in
		// onRewardForVideo. Every other placement finishes this activity. The try-again placement
		// first opens a new PlayActivity, so the user lands in a fresh game.
		if(!placementId.equalsIgnoreCase(getString(R.string.cms_reward))){
			if(placementId.equalsIgnoreCase(getString(R.string.cms_tryagain))){
				Intent intent = new Intent(CMSFragmentActivity.this, PlayActivity.class);
				startActivity(intent);
			}
			finish();
		}
	}

	@Override
	public void onRewardForVideo() {

		// add coins
		SharedPreferences userToPlay = getSharedPreferences("ActivePlayer", MODE_PRIVATE);
		// The reward is added to the coins in the file named by the active user id, or in the Guest
		// file when none is stored. For example,
		// 50 stored coins and a watch_video value of "10" store 60.
		String userId = userToPlay.getString("userID", "Guest");
		SharedPreferences playFile = getSharedPreferences(userId, MODE_PRIVATE);
		Editor editor = playFile.edit();

		// get current coins
		int coinsTotal = playFile.getInt("coins", 0);
		// video show and get reward
		int rewardCoins = Integer.parseInt(getString(R.string.watch_video));
		// set coins
		editor.putInt("coins", coinsTotal + rewardCoins);
		editor.commit();
		// user feedback
		Toast.makeText(CMSFragmentActivity.this,
				getString(R.string.dialog_coins_txt) + " " + String.valueOf(rewardCoins),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onGetCurrentServerTime(Date date) {
	}

	/**
	 * Needs an active session. When permission is missing, this call only requests it and posts
	 * nothing, so the score is sent only by a later call made after permission is granted.
	 */
	public void setScore(String score) {

		// PERMISSIONS
		List<String> permissions = Session.getActiveSession()
				.getPermissions();
		if (!isSubsetOf(PERMISSIONS, permissions)) {
			Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
					this, PERMISSIONS);
			Session.getActiveSession().requestNewPublishPermissions(
					newPermissionsRequest);

		} else {
			Bundle params = new Bundle();
			params.putString("score", "" + score);

			/* make the API call */
			Request postScoreRequest = new Request(Session.getActiveSession(),
					"me/scores", // graph API
					params, HttpMethod.POST,
					new Request.Callback() {
						@Override
						public void onCompleted(Response response) {
							response.getError();
						}
					});
			Request.executeBatchAsync(postScoreRequest);
		}
	}

	/**
	 * Returns true when every element of subset is in superset, and true for an empty subset. For
	 * example, [publish_actions] against [public_profile, publish_actions] gives true.
	 */
	private boolean isSubsetOf(Collection<String> subset,
			Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}
}
