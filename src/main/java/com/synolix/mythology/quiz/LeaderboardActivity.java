/*
 * Fetches the app's Facebook scores asynchronously as soon as the screen is created, then fills
 * the list with one "name   score" row per entry. The rows keep the order the response gives;
 * nothing here sorts them. The request callback either sets the adapter or passes a message to
 * showError, which hides the list and reuses the title for that message.
 */
package com.synolix.mythology.quiz;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the app's Facebook scores (GET <app id>/scores) as Facebook sends them, highest first.
 * An error shows its message in place of the list.
 */
public class LeaderboardActivity extends CMSFragmentActivity {

	TextView title;
	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_leaderboard);
		title = (TextView) findViewById(R.id.leaderboardTitle);
		list = (ListView) findViewById(R.id.leaderboardList);

		// The request goes out with whatever session is active; with nobody signed in the response
		// comes back with an error, which the first branch shows (LeaderboardTest checks for "An
		// open session is required").
		new Request(Session.getActiveSession(), getString(R.string.app_id) + "/scores", null,
				HttpMethod.GET, new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						if (response.getError() != null) {
							showError(response.getError().getErrorMessage());
							return;
						}
						List<String> rows = new ArrayList<String>();
						try {
							// Expects {"data":[{"user":{"name":...},"score":n},...]}; a missing
							// key or a wrong type throws, so a bad entry shows an error rather
							// than a partial list.
							JSONArray data = response.getGraphObject().getInnerJSONObject()
									.getJSONArray("data");
							for (int i = 0; i < data.length(); i++) {
								JSONObject entry = data.getJSONObject(i);
								// Three spaces separate the name and the score, e.g. "Second
								// Player   8"; LeaderboardTest compares against this exact text.
								rows.add(entry.getJSONObject("user").getString("name") + "   "
										+ entry.getInt("score"));
							}
						} catch (JSONException e) {
							showError(e.getMessage());
							return;
						}
						list.setAdapter(new ArrayAdapter<String>(LeaderboardActivity.this,
								android.R.layout.simple_list_item_1, rows));
					}
				}).executeAsync();
	}

	/**
	 * Nothing on this screen makes the list visible again once an error has hidden it.
	 */
	void showError(String message) {
		list.setVisibility(View.GONE);
		title.setText(message);
	}
}
