/*
 * Checks that the leaderboard lists each account's posted score highest first, and that a failed
 * scores request hides the list and shows its error text in the title.
 */
package com.synolix.mythology.quiz;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.facebook.Session;

import org.junit.Test;

/** The leaderboard. */
public class LeaderboardTest extends QuizTestBase {

	/**
	 * The first setScore call only asks for publish permission, as LoginTest shows, so the second
	 * call is the one that posts.
	 */
	void postScore(String score) {
		signIn();
		PlayActivity play = start(PlayActivity.class);
		play.setScore(score);
		play.setScore(score);
		idle();
	}

	@Test
	public void listsEveryAccountsScoreHighestFirst() throws Exception {
		postScore("3");
		Session.accountId = "100000000000020";
		Session.accountName = "Second Player";
		postScore("8");
		playAs(Session.accountId);
		click(start(MainMenuActivity.class), R.id.menuBoard);
		LeaderboardActivity board = (LeaderboardActivity) next();
		idle();
		ListView list = board.list;
		assertEquals(2, list.getCount());
		assertEquals("Second Player   8", list.getItemAtPosition(0));
		assertEquals("Local Player   3", list.getItemAtPosition(1));
	}

	@Test
	public void anErrorShowsItsMessageInsteadOfTheList() {
		// No session is opened here, so loading the scores fails.
		LeaderboardActivity board = start(LeaderboardActivity.class);
		idle();
		assertEquals(View.GONE, board.list.getVisibility());
		assertEquals("An open session is required", board.title.getText().toString());
	}
}
