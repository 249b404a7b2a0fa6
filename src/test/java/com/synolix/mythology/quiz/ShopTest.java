/*
 * Checks the shop's coin rewards for the player stored as 42, who starts with 40 coins. Each video
 * button adds 10, and the second video button pays only while a video is cached. A guest with no
 * stored id is rewarded in the Guest file. The like button opens the page, adds 50 and stays
 * hidden for good.
 */
package com.synolix.mythology.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The shop. */
public class ShopTest extends QuizTestBase {

	ShopActivity shop;

	@Before
	public void openWith40Coins() {
		playAs("42");
		prefs("42").edit().putInt("coins", 40).commit();
		shop = start(ShopActivity.class);
	}

	int coins() {
		return prefs("42").getInt("coins", 0);
	}

	@Test
	public void watchedCmsVideoRewardsAndTheShopStaysOpen() {
		click(shop, R.id.shop_adColony);
		assertEquals(50, coins());
		assertEquals("You earned coins: 10", ShadowToast.getTextOfLatestToast());
		assertFalse(shop.isFinishing());
	}

	@Test
	public void chartboostRewardsACachedVideoOnly() {
		click(shop, R.id.shop_chartboost);
		assertEquals(50, coins());
		assertEquals("You earned coins: 10", ShadowToast.getTextOfLatestToast());
		click(shop, R.id.shop_chartboost);
		assertEquals(50, coins());
		assertEquals(shop.getString(R.string.noVideo), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void videosRewardAGuestWithNoStoredIdInTheGuestFile() {
		prefs("ActivePlayer").edit().remove("userID").commit();
		click(shop, R.id.shop_adColony);
		click(shop, R.id.shop_chartboost);
		// Two rewards of 10 land in the Guest file, which started empty, giving 20.
		assertEquals(20, prefs("Guest").getInt("coins", 0));
	}

	@Test
	public void likePageGrantsCoinsOncePerDevice() {
		click(shop, R.id.shop_like);
		assertEquals("fb://profile/100000000000002",
				shadowOf(app).getNextStartedActivity().getDataString());
		assertEquals(View.GONE, shop.findViewById(R.id.shop_like).getVisibility());
		assertEquals(90, coins());
		// A fresh shop still hides the button, so the once-only mark outlives the activity, and
		// clicking it anyway changes nothing.
		ShopActivity again = start(ShopActivity.class);
		assertEquals(View.GONE, again.findViewById(R.id.shop_like).getVisibility());
		click(again, R.id.shop_like);
		assertEquals(90, coins());
	}
}
