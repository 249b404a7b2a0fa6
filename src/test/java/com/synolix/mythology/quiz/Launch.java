package com.synolix.mythology.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, the host here: resolves the manifest's launcher activity
 * through the PackageManager as Android would, starts it and prints the texts its screen shows.
 * Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
		Class<? extends Activity> screen = Class.forName(info.activityInfo.name)
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
		System.out.println("Started " + info.activityInfo.name + "; its screen shows:");
		System.out.print(shown(activity.getWindow().getDecorView()));
	}

	/** The texts of the visible views, a line each. */
	static String shown(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		String text = view instanceof TextView ? "  " + ((TextView) view).getText() + "\n" : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text += shown(((ViewGroup) view).getChildAt(i));
		}
		return text;
	}
}
