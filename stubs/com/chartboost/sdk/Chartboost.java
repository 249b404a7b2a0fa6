/*
 * Stand-in for the Chartboost SDK (ads are not rebuilt here): cacheRewardedVideo caches a
 * location, and showRewardedVideo plays a cached video at once and uses it up. The lifecycle calls
 * do nothing.
 */
package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

	private static final Set<String> cached = new HashSet<String>();
	private static ChartboostDelegate delegate;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static boolean onBackPressed() {
		return false;
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void cacheRewardedVideo(String location) {
		cached.add(location);
	}

	public static boolean hasRewardedVideo(String location) {
		return cached.contains(location);
	}

	public static void showRewardedVideo(String location) {
		if (cached.remove(location) && delegate != null) {
			delegate.didDisplayRewardedVideo(location);
			delegate.didCompleteRewardedVideo(location, 0);
			delegate.didCloseRewardedVideo(location);
			delegate.didDismissRewardedVideo(location);
		}
	}
}
