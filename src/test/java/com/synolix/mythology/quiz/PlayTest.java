/*
 * Plays the quiz from the menu and checks scoring, game over, the stored and posted high score and
 * the try-again button. Tests pick right or wrong answers by reading the activity's answers array.
 * They then read its text views, the account's preferences and the scores the session holds.
 */
package com.synolix.mythology.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.facebook.Session;

import org.junit.Test;

/** The quiz, its game over, the posted high score and try again. */
public class PlayTest extends QuizTestBase {

	PlayActivity play;

	void playFromTheMenu() throws Exception {
		click(start(MainMenuActivity.class), R.id.menuPlay);
		play = (PlayActivity) next();
	}

	void answer(boolean right) {
		// Each question takes four slots in answers, with the right answer in the first slot of
		// its group, so index current*4 picks it; for example, question 2 reads slot 8.
		String rightAnswer = play.answers[play.current * 4];
		for (Button button : play.answerButtons) {
			// Clicks the first button whose text matches the right answer when right is true, or
			// the first one that differs when it is false.
			if (button.getText().toString().equals(rightAnswer) == right) {
				button.performClick();
				idle();
				return;
			}
		}
	}

	@Test
	public void answersScoreEndTheGameAndPostTheHighScore() throws Exception {
		signIn();
		playAs(Session.accountId);
		playFromTheMenu();
		String firstQuestion = play.questionText.getText().toString();
		answer(true);
		assertEquals("Score: 1", play.scoreText.getText().toString());
		assertNotEquals(firstQuestion, play.questionText.getText().toString());
		answer(false);
		assertEquals("Game over! Your score: 1", play.questionText.getText().toString());
		assertEquals(View.VISIBLE, play.tryAgain.getVisibility());
		assertEquals(1, prefs(Session.accountId).getInt("highScore", 0));
		assertEquals("[]", storedScores());

		playFromTheMenu();
		for (int i = 0; i < play.questions.length; i++) {
			answer(true);
		}
		assertEquals(View.VISIBLE, play.tryAgain.getVisibility());
		assertEquals(5, prefs(Session.accountId).getInt("highScore", 0));
		assertTrue(storedScores().contains("\"score\":5"));

		playFromTheMenu();
		answer(false);
		assertEquals(5, prefs(Session.accountId).getInt("highScore", 0));
	}

	@Test
	public void tryAgainStartsAFreshGame() throws Exception {
		playAs("Guest");
		playFromTheMenu();
		answer(false);
		click(play, R.id.tryAgain);
		assertEquals(".PlayActivity", nextName());
		assertTrue(play.isFinishing());
	}
}
