/*
 * Robolectric test of the good-review page on the default application. It checks that
 * MainGoodCommentFragment is hosted in the page's container. With no store installed, the rate
 * button shows core_no_market. Once a store activity is registered for the market details intent,
 * the same button starts that intent.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.MainGoodCommentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The good-reviews page hosts MainGoodCommentFragment, which sends the doctor to an app market. */
@RunWith(RobolectricTestRunner.class)
public class MainGoodCommentActivityTest {

	@Test
	public void rateButtonOpensTheMarketOrSaysThereIsNone() {
		MainGoodCommentActivity page = Robolectric.buildActivity(MainGoodCommentActivity.class).setup().get();
		assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container_detail_fl) instanceof MainGoodCommentFragment);
		page.findViewById(R.id.good_comment_btn).performClick();
		assertEquals(page.getString(R.string.core_no_market), ShadowToast.getTextOfLatestToast());

		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + page.getPackageName()));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "market.app";
		store.activityInfo.name = "market.app.Details";
		// Robolectric's package manager now resolves that intent to the fake store, so the second
		// tap finds a market.
		shadowOf(page.getPackageManager()).addResolveInfoForIntent(market, store);
		page.findViewById(R.id.good_comment_btn).performClick();
		// Only the data URI is compared, which shows the package's market page was requested.
		assertEquals(market.getData(), shadowOf(page).getNextStartedActivity().getData());
	}
}
