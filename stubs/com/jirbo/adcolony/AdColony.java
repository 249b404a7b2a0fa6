/* Stand-in for the AdColony SDK (ads are not rebuilt here): pause and resume do nothing. */
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColony {

	public static void pause() {
	}

	public static void resume(Activity activity) {
	}
}
