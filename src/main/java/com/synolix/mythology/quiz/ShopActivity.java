package com.synolix.mythology.quiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.synolix.mythology.quiz.helpers.SoundManager;
import com.jirbo.adcolony.AdColony;
import com.kovacnicaCmsLibrary.CMSMain;

public class ShopActivity extends CMSFragmentActivity {
	SharedPreferences sharedPref, activePlayer;
	RelativeLayout like_page;
	SharedPreferences.Editor editor;
	boolean clicked = false;
	SoundManager snd;
	int click;
	/**
	 * Every callback defers to the superclass; only didCompleteRewardedVideo adds behaviour.
	 */
	private ChartboostDelegate delegate = new ChartboostDelegate() {
		@Override
		public void didDismissRewardedVideo(String location) {
			super.didDismissRewardedVideo(location);
		}

		@Override
		public void willDisplayVideo(String location) {
			super.willDisplayVideo(location);
		}

		@Override
		public boolean shouldDisplayRewardedVideo(String location) {
			return super.shouldDisplayRewardedVideo(location);
		}

		@Override
		public void didCacheRewardedVideo(String location) {
			super.didCacheRewardedVideo(location);
		}

		@Override
		public void didClickRewardedVideo(String location) {
			super.didClickRewardedVideo(location);
		}

		@Override
		public void didCloseRewardedVideo(String location) {
			super.didCloseRewardedVideo(location);
		}

		@Override
		public void didCompleteRewardedVideo(String location, int reward) {
			super.didCompleteRewardedVideo(location, reward);
			// Runs the coin credit and Toast on the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					activePlayer = getSharedPreferences("ActivePlayer", MODE_PRIVATE);
					String userId = activePlayer.getString("userID", "Guest");
					SharedPreferences sharedPref = getSharedPreferences(userId, MODE_PRIVATE);
					editor = sharedPref.edit();
					int coinsTotal = sharedPref.getInt("coins", 0);
					// The credit comes from the watch_video resource, not the reward argument. For
					// example, 50 coins with watch_video 20 becomes 70.
					int rewardCoins = Integer.parseInt(getString(R.string.watch_video));
					int total = coinsTotal + rewardCoins;
					editor.putInt("coins", total);
					editor.commit();
					Toast.makeText(ShopActivity.this,
							getString(R.string.dialog_coins_txt) + " " + String.valueOf(rewardCoins),
							Toast.LENGTH_LONG).show();
				}
			});
		}

		@Override
		public void didDisplayRewardedVideo(String location) {
			super.didDisplayRewardedVideo(location);
		}

		@Override
		public void didFailToLoadRewardedVideo(String location,
				CBError.CBImpressionError error) {
			super.didFailToLoadRewardedVideo(location, error);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		Chartboost.onCreate(this);
		// Caching ahead lets hasRewardedVideo report a ready video when the tile is tapped.
		Chartboost.cacheRewardedVideo("GItem Store");
		Chartboost.setDelegate(delegate);

		Typeface typefaceCondensed = Typeface.createFromAsset(getAssets(),
				"fonts/RobotoCondensed-Bold.ttf");

		TextView shop_adColony_title = (TextView) findViewById(R.id.shop_adColony_title);
		shop_adColony_title.setTypeface(typefaceCondensed);
		TextView shop_adColony_coins = (TextView) findViewById(R.id.shop_adColony_coins);
		shop_adColony_coins.setTypeface(typefaceCondensed);

		TextView shop_chartboost_coins = (TextView) findViewById(R.id.shop_chartboost_coins);
		shop_chartboost_coins.setTypeface(typefaceCondensed);

		TextView shop_chartboost_title = (TextView) findViewById(R.id.shop_chartboost_title);
		shop_chartboost_title.setTypeface(typefaceCondensed);

		TextView like_page_txt = (TextView) findViewById(R.id.shop_like_page_txt);
		like_page_txt.setTypeface(typefaceCondensed);

		TextView shop_cms_title = (TextView) findViewById(R.id.shop_cms_title);
		shop_cms_title.setTypeface(typefaceCondensed);

		like_page = (RelativeLayout) findViewById(R.id.shop_like);
		RelativeLayout cms = (RelativeLayout) findViewById(R.id.shop_cms);
		shop_cms_title.setTypeface(typefaceCondensed);

		TextView like_page_coins = (TextView) findViewById(R.id.shop_like_coins);
		like_page_coins.setTypeface(typefaceCondensed);
		
		
		TextView shop_cms_coins = (TextView) findViewById(R.id.shop_cms_coins);
		shop_cms_coins.setTypeface(typefaceCondensed);
		
		
		// Setting up the sound

		snd = new SoundManager(getApplicationContext());
		click = snd.load(R.raw.click);
		snd.setVolume(100f);

		RelativeLayout shop_adColony = (RelativeLayout) findViewById(R.id.shop_adColony);
		shop_adColony.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// showInterstitial returns false when nothing was shown, which triggers the
				// noVideo toast.
				boolean show = CMSMain.showInterstitial(ShopActivity.this, getString(R.string.cms_reward));
				
				if(!show)
				{
					Toast.makeText(ShopActivity.this, getString(R.string.noVideo),
							Toast.LENGTH_SHORT).show();
				}
					
			}

		});

		RelativeLayout shop_chartboost = (RelativeLayout) findViewById(R.id.shop_chartboost);
		shop_chartboost.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Plays only a cached video; otherwise it shows the same toast as the other tile.
				if (Chartboost.hasRewardedVideo("GItem Store"))
					Chartboost.showRewardedVideo("GItem Store");
				else {
					Toast.makeText(ShopActivity.this, getString(R.string.noVideo),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		sharedPref = getSharedPreferences("ActivePlayer", MODE_PRIVATE);
		// "liked" in "ActivePlayer" keeps the page tile hidden once the reward was given.
		if (sharedPref.getBoolean("liked", false)) {
			like_page.setVisibility(View.GONE);
		}

		like_page.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// clicked is reset at the end of this handler, so it does not block later taps.
				if (!clicked) {
					clicked = true;

					Context context = getApplicationContext();
					SharedPreferences soundSave = context.getSharedPreferences(
							"Sound", MODE_PRIVATE);
					if (soundSave.getInt("on", 1) == 1) {
						snd.play(click);

					}

					// parseLong throws if our_facebook_page is not a number.
					long our_fb_page = Long.parseLong(getString(R.string.our_facebook_page));
					
					String our_page = "fb://profile/" + our_fb_page;

					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(our_page));
					startActivity(intent);

					like_page.setVisibility(View.GONE);

					sharedPref = getSharedPreferences("ActivePlayer", MODE_PRIVATE);
					// "liked" is committed before coins are added, so each preferences store pays
					// this reward once.
					if (!sharedPref.getBoolean("liked", false)) {
						SharedPreferences.Editor editor = sharedPref.edit();
						editor.putBoolean("liked", true);
						editor.commit();

						sharedPref = getSharedPreferences("ActivePlayer", MODE_PRIVATE);
						String id = sharedPref.getString("userID", null);

						// A null userID means a guest, who gets like_page_coins in the "Guest"
						// file with highScore reset to 0. A logged-in player gets
						// like_page_coins in their own file.
						if (id == null) {
							sharedPref = getSharedPreferences("Guest", MODE_PRIVATE);
							editor = sharedPref.edit();
							// For example, 40 guest coins with like_page_coins 50 stores 90.
							int coins = Integer.parseInt(getString(R.string.like_page_coins)) + sharedPref.getInt("coins", 0);
							editor.putInt("coins", coins);
							editor.putInt("highScore", 0);
							editor.commit();
						} else {
							sharedPref = getSharedPreferences(id, MODE_PRIVATE);
							editor = sharedPref.edit();
							int coins = Integer.parseInt(getString(R.string.like_page_coins)) + sharedPref.getInt("coins", 0);
							editor.putInt("coins", coins);
							editor.commit();
						}
					}
				}

				clicked = false;

			}
		});

		// The CMS tile is always hidden, even though its texts get fonts above.
		cms.setVisibility(View.GONE);
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Chartboost's lifecycle hooks mirror each activity callback here and below.
		Chartboost.onStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Chartboost.onPause(this);
		AdColony.pause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Chartboost.onStop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Chartboost.onResume(this);
		AdColony.resume(this);
	}

	@Override
	public void onBackPressed() {
		// If Chartboost handles the back press itself, the activity stays; otherwise normal back
		// handling runs.
		if (Chartboost.onBackPressed())
			return;
		else
			super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Chartboost.onDestroy(this);
	}
}
