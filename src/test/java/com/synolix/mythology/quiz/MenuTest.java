/*
 * Checks where each main-menu button leads, with a guest player stored before every test. Most
 * tests click a button and compare the next started activity's short class name. The leaderboard
 * test also switches to an account id and toggles the network to walk through its guest and
 * offline dialogs. Other tests check the instructions dialog, the store search intent and the
 * banner.
 */
package com.synolix.mythology.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.synolix.mythology.quiz.customComponents.InstructionsDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The main menu. */
public class MenuTest extends QuizTestBase {

	MainMenuActivity menu;

	@Before
	public void openAsGuest() {
		playAs("Guest");
		menu = start(MainMenuActivity.class);
	}

	@Test
	public void playOpensOneQuiz() {
		click(menu, R.id.menuPlay);
		// Clicking twice must start only one quiz, which the null from the second nextName proves.
		click(menu, R.id.menuPlay);
		assertEquals(".PlayActivity", nextName());
		assertNull(nextName());
	}

	@Test
	public void leaderboardNeedsAFacebookPlayerAndANetwork() {
		click(menu, R.id.menuBoard);
		assertEquals(menu.getString(R.string.youAreGuest), alertTitle());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals(".SettingsActivity", nextName());

		// An account id instead of Guest passes the guest check, so the next block can come only
		// from the missing network.
		playAs("100000000000010");
		network(false);
		click(menu, R.id.menuBoard);
		assertEquals(menu.getString(R.string.noInternetTitle), alertTitle());
		assertNull(nextName());
		network(true);
		click(menu, R.id.menuBoard);
		assertEquals(".LeaderboardActivity", nextName());
	}

	@Test
	public void settingsAndShopOpen() {
		click(menu, R.id.menuSettings);
		assertEquals(".SettingsActivity", nextName());
		click(menu, R.id.menuShop);
		assertEquals(".ShopActivity", nextName());
	}

	@Test
	public void instructionsFillTheScreenAndBackClosesThem() {
		click(menu, R.id.menuInstructions);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof InstructionsDialog);
		assertTrue(Launch.shown(dialog.getWindow().getDecorView())
				.contains(menu.getString(R.string.instructions)));
		// The mask isolates the fullscreen bit, which must be set among the window flags.
		assertNotEquals(0, dialog.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void moreGamesSearchesTheStore() {
		click(menu, R.id.menuMoreGames);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:Example Games", intent.getDataString());
	}

	@Test
	public void fetchedCmsDataShowsTheBanner() {
		// Launch.shown renders each piece of text as a line indented by two spaces and ended by a
		// newline, so the banner string is expected in that form.
		View adView = menu.findViewById(R.id.adView);
		assertEquals(View.VISIBLE, adView.getVisibility());
		assertEquals("  " + menu.getString(R.string.cms_banner) + "\n", Launch.shown(adView));
	}
}
