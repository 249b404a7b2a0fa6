package com.synolix.mythology.quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.kovacnicaCmsLibrary.CMSMain;

import java.util.Date;

/**
 * Base screen for CMSMain banners and interstitials. Subclasses must call through to onResume and
 * onPause so CMSMain is started and paused along with the screen.
 */
public class CMSFragmentActivity extends FragmentActivity implements CMSMain.CMSMainInterface {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onResume() {
		super.onResume();

		CMSMain.start(this, this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		CMSMain.pause(this);
	}

	@Override
	public void onBackPressed() {
		// When CMSMain consumes the back press, the default back behaviour is skipped.
		if (!CMSMain.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onCMSReady(boolean fetched) {
		if (fetched) {
			// The banner appears only after CMS data was fetched, and only on layouts that contain
			// an adView.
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
		// Closing the reward placement keeps this screen open. Every other placement finishes it,
		// and the try-again placement first starts a new PlayActivity.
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
		SharedPreferences userToPlay = getSharedPreferences("ActivePlayer", 0);
		// The reward is added to the coins in the file named by the active user id. For example,
		// 50 stored coins and a watch_video value of "10" store 60.
		String USER_ID = userToPlay.getString("userID", null);
		SharedPreferences playFile = getSharedPreferences(USER_ID, 0);
		Editor editor = playFile.edit();

		// get current coins
		int coinsTotal = playFile.getInt("coins", 0);
		// video show and get reward
		int coinEx = Integer.parseInt(getString(R.string.watch_video));
		// set coins
		editor.putInt("coins", coinsTotal + coinEx);
		editor.commit();
		// user feedback
		Toast.makeText(CMSFragmentActivity.this,
				getString(R.string.dialog_coins_txt) + " " + String.valueOf(coinEx),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onGetCurrentServerTime(Date date) {
	}
}
