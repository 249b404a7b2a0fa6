/*
 * Drives the first screen through each way in: the first-run layout and reminder alarm, guest
 * play, Facebook login, an already stored player, offline login and the back press. Each test
 * starts MainActivity and clicks a view. It then reads the ActivePlayer and per-account
 * preferences and the next started activity to see what the click left behind. The last two tests
 * cover the score post, which needs a second setScore once publish permission is granted, and the
 * reminder notification leading back to the login screen.
 */
package com.synolix.mythology.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;

import com.facebook.Session;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

/** The login screen, posting a score and the reminder. */
public class LoginTest extends QuizTestBase {

	@Test
	public void firstStartShowsLoginAndSchedulesTheReminder() {
		MainActivity main = start(MainActivity.class);
		assertEquals("  Log in with Facebook\n  +200 coins with Facebook\n  or play as a guest\n"
				+ "  Play\n  +100 coins as a guest\n", Launch.shown(main.getWindow().getDecorView()));
		assertEquals(1, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
		assertFalse(prefs("ActivePlayer").getBoolean("firsttimerun", true));
	}

	@Test
	public void guestPlayOpensTheMenuOnce() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.guestPlay);
		assertEquals("Guest", userId());
		assertEquals(100, prefs("Guest").getInt("coins", 0));
		assertEquals(0, prefs("Guest").getInt("highScore", -1));
		assertEquals(".MainMenuActivity", nextName());
		assertTrue(main.isFinishing());
		// A second click once the screen is finishing starts nothing more, so nextName returns
		// null.
		click(main, R.id.guestPlay);
		assertNull(nextName());
	}

	@Test
	public void facebookLoginSeedsOnlyAFirstLogin() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.login_button);
		String id = Session.accountId;
		assertEquals(id, userId());
		assertEquals(id, prefs(id).getString("userID", null));
		assertEquals(200, prefs(id).getInt("coins", 0));
		assertEquals(".MainMenuActivity", nextName());

		// Resetting the session and removing the stored user makes the next click a repeat login
		// of the same account. The 999 coins set here must survive it, which shows the coins are
		// seeded only on a first login.
		Session.reset();
		prefs(id).edit().putInt("coins", 999).commit();
		prefs("ActivePlayer").edit().remove("userID").commit();
		click(start(MainActivity.class), R.id.login_button);
		assertEquals(999, prefs(id).getInt("coins", 0));
		assertEquals(".MainMenuActivity", nextName());
	}

	@Test
	public void guestPlayStillOpensTheMenuAfterAProfileRequestFails() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.login_button).performClick();
		// Closes the session while the profile request is still queued, so the request fails when
		// idle runs it.
		Session.getActiveSession().closeAndClearTokenInformation();
		idle();
		click(main, R.id.guestPlay);
		assertEquals(".MainMenuActivity", nextName());
	}

	@Test
	public void storedPlayerGoesStraightToTheMenu() {
		playAs("Guest");
		assertTrue(start(MainActivity.class).isFinishing());
		assertEquals(".MainMenuActivity", nextName());
	}

	@Test
	public void offlineLoginShowsNoInternetAndStoresNothing() {
		network(false);
		MainActivity main = start(MainActivity.class);
		click(main, R.id.login_button);
		assertEquals(main.getString(R.string.noInternetTitle), alertTitle());
		assertNull(userId());
		assertNull(nextName());
	}

	@Test
	public void backShowsTheExitInterstitialThenFinishes() {
		MainActivity main = start(MainActivity.class);
		main.onBackPressed();
		assertTrue(main.isFinishing());
		playAs("Guest");
		MainMenuActivity menu = start(MainMenuActivity.class);
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void setScoreAsksForPublishActionsBeforePosting() {
		signIn();
		MainActivity main = start(MainActivity.class);
		main.setScore("5");
		idle();
		// The first call only requests publish permission, so nothing is stored yet.
		assertEquals("[]", storedScores());
		main.setScore("5");
		idle();
		assertTrue(storedScores().contains("\"score\":5"));
	}

	@Test
	public void reminderNotificationOpensTheLoginScreen() throws Exception {
		start(MainActivity.class);
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		// Fires the scheduled reminder directly, and idle lets the posted work run and raise the
		// notification.
		alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
		idle();
		shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0)
				.contentIntent.send();
		assertEquals(".MainActivity", nextName());
	}
}
