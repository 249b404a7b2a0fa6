/*
 * Stand-in for the CMSMain ads and cross-promotion library (ads are not rebuilt here): its data is
 * always fetched, a banner is a plain placeholder view, and an interstitial shows at once and the
 * player closes it.
 */
package com.kovacnicaCmsLibrary;

import android.app.Activity;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

public class CMSMain {

	public interface CMSMainInterface {
		void onCMSReady(boolean fetched);

		void onInterstitialShow(String placementId, boolean shown);

		void onInterstitialClose(String placementId, boolean canceled);

		void onRewardForVideo();

		void onGetCurrentServerTime(Date date);
	}

	public static void start(Activity activity, CMSMainInterface listener) {
		listener.onCMSReady(true);
	}

	public static void pause(Activity activity) {
	}

	public static boolean onBackPressed() {
		return false;
	}

	public static void addBanner(Activity activity, RelativeLayout layout, String placementId) {
		TextView banner = new TextView(activity);
		banner.setText(placementId);
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.YELLOW);
		layout.removeAllViews();
		layout.addView(banner);
	}

	/** Shows the placement to the activity, a CMSMainInterface; a rewarded one names "reward". */
	public static boolean showInterstitial(Activity activity, String placementId) {
		CMSMainInterface listener = (CMSMainInterface) activity;
		listener.onInterstitialShow(placementId, true);
		if (placementId.contains("reward")) {
			listener.onRewardForVideo();
		}
		listener.onInterstitialClose(placementId, false);
		return true;
	}
}
