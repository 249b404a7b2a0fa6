/*
 * Checks the settings screen: closing it, the sound toggle and how other screens follow it, moving
 * guest progress to a new account, logout, and retrying login after a network failure. The sound
 * checks read the SoundManager's private pool field and ask its shadow whether the click sound
 * played. The login checks compare ActivePlayer's userID with the per-account coins and high
 * score.
 */
package com.synolix.mythology.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.view.View;

import com.facebook.Session;
import com.synolix.mythology.quiz.helpers.SoundManager;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The settings screen. */
public class SettingsTest extends QuizTestBase {

	/**
	 * Reads the private field named pool by reflection, so renaming that field breaks this helper.
	 */
	static boolean clicked(SoundManager sounds) {
		return shadowOf((SoundPool) ReflectionHelpers.getField(sounds, "pool"))
				.wasResourcePlayed(R.raw.click);
	}

	@Test
	public void closeFinishes() {
		SettingsActivity settings = start(SettingsActivity.class);
		click(settings, R.id.closeI);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void soundButtonTogglesAndEveryScreenFollowsIt() {
		SettingsActivity settings = start(SettingsActivity.class);
		View sound = settings.findViewById(R.id.sound_btn);
		click(settings, R.id.sound_btn);
		assertEquals(0, prefs("Sound").getInt("on", -1));
		assertEquals(R.drawable.sound_off_btn, shadowOf(sound.getBackground()).getCreatedFromResId());
		// With sound off, the toggle's own click must not play a sound, and neither must a click
		// on a menu started afterwards.
		assertFalse(clicked(settings.snd));
		playAs("Guest");
		MainMenuActivity menu = start(MainMenuActivity.class);
		click(menu, R.id.menuShop);
		assertFalse(clicked(menu.snd));

		click(settings, R.id.sound_btn);
		assertEquals(1, prefs("Sound").getInt("on", -1));
		assertEquals(R.drawable.sound_on_btn, shadowOf(sound.getBackground()).getCreatedFromResId());
		assertTrue(clicked(settings.snd));
		click(menu, R.id.menuShop);
		assertTrue(clicked(menu.snd));
	}

	@Test
	public void guestLoginCarriesItsProgressOnlyToANewAccount() {
		playAs("Guest");
		prefs("Guest").edit().putInt("coins", 150).putInt("highScore", 7).commit();
		SettingsActivity settings = start(SettingsActivity.class);
		click(settings, R.id.login_button1);
		String id = Session.accountId;
		assertEquals(id, userId());
		// The guest's 150 coins become 250, so login adds 100 on top, while the high score of 7
		// carries over unchanged.
		assertEquals(250, prefs(id).getInt("coins", 0));
		assertEquals(7, prefs(id).getInt("highScore", 0));
		assertTrue(settings.isFinishing());

		Session.reset();
		playAs("Guest");
		// The account's file now exists, so a second guest login must leave its 5 coins alone.
		prefs(id).edit().putInt("coins", 5).commit();
		click(start(SettingsActivity.class), R.id.login_button1);
		assertEquals(5, prefs(id).getInt("coins", 0));
	}

	@Test
	public void logoutStartsTheLoginScreenAsANewTask() {
		signIn();
		playAs(Session.accountId);
		SettingsActivity settings = start(SettingsActivity.class);
		click(settings, R.id.login_button1);
		assertNull(userId());
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(".MainActivity", intent.getComponent().getShortClassName());
		int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		// The mask drops the other flags, so only the new-task and clear-task bits are compared.
		assertEquals(newTask, intent.getFlags() & newTask);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void loginAfterAnOfflineFailureGoesThrough() {
		playAs("Guest");
		network(false);
		SettingsActivity settings = start(SettingsActivity.class);
		click(settings, R.id.login_button1);
		assertEquals("Network Error", alertTitle());
		assertEquals("Guest", userId());
		network(true);
		click(settings, R.id.login_button1);
		assertEquals(Session.accountId, userId());
		assertTrue(settings.isFinishing());
	}
}
