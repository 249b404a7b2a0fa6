package com.synolix.mythology.quiz;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.Session;
import com.kovacnicaCmsLibrary.CMSMain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The quiz. Each question shows with its four answers in a shuffled order. A right answer scores
 * and moves on; a wrong answer, or the last question answered, ends the game.
 */
public class PlayActivity extends CMSFragmentActivity {

	String[] questions;
	/** Four answers a question, the right one first. */
	String[] answers;
	int current = 0;
	int score = 0;
	TextView scoreText, questionText;
	Button[] answerButtons;
	Button tryAgain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_play);

		questions = getResources().getStringArray(R.array.questions);
		answers = getResources().getStringArray(R.array.answers);
		scoreText = (TextView) findViewById(R.id.playScore);
		questionText = (TextView) findViewById(R.id.playQuestion);
		answerButtons = new Button[] { (Button) findViewById(R.id.answer1),
				(Button) findViewById(R.id.answer2), (Button) findViewById(R.id.answer3),
				(Button) findViewById(R.id.answer4) };

		View.OnClickListener answerListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				answer(((Button) v).getText().toString());
			}
		};
		for (Button button : answerButtons) {
			button.setOnClickListener(answerListener);
		}

		tryAgain = (Button) findViewById(R.id.tryAgain);
		tryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing the try-again placement starts a new game (onInterstitialClose). When
				// none shows, the game restarts the same way.
				String placement = getString(R.string.cms_tryagain);
				if (!CMSMain.showInterstitial(PlayActivity.this, placement)) {
					onInterstitialClose(placement, false);
				}
			}
		});

		showQuestion();
	}

	void showQuestion() {
		scoreText.setText(getString(R.string.score, score));
		questionText.setText(questions[current]);
		List<String> options = new ArrayList<String>(
				Arrays.asList(answers).subList(current * 4, current * 4 + 4));
		Collections.shuffle(options);
		for (int i = 0; i < answerButtons.length; i++) {
			answerButtons[i].setText(options.get(i));
		}
	}

	void answer(String chosen) {
		if (chosen.equals(answers[current * 4])) {
			score++;
			current++;
			if (current < questions.length) {
				showQuestion();
				return;
			}
		}
		gameOver();
	}

	/**
	 * Shows the final score and Try again, stores a new high score in the player file and, for a
	 * Facebook player, posts the high score. The first post only asks for publish_actions (see
	 * setScore), so every game over sends it again.
	 */
	void gameOver() {
		scoreText.setText(getString(R.string.score, score));
		questionText.setText(getString(R.string.game_over, score));
		for (Button button : answerButtons) {
			button.setVisibility(View.GONE);
		}
		tryAgain.setVisibility(View.VISIBLE);

		String userId = getSharedPreferences("ActivePlayer", MODE_PRIVATE).getString("userID", null);
		SharedPreferences playFile = getSharedPreferences(userId, MODE_PRIVATE);
		int highScore = playFile.getInt("highScore", 0);
		if (score > highScore) {
			highScore = score;
			playFile.edit().putInt("highScore", highScore).commit();
		}

		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			setScore(String.valueOf(highScore));
		}
	}
}
