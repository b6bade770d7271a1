/*
 * Robolectric test that adds the record home fragment to a bare activity as user 1001, waits for
 * the carousel to hold the server's single image and for its pager to create a page, and taps that
 * page. It checks that the tap starts RecordCarouselDetailActivity with the article URL, and that
 * the detail screen's WebView loads that same URL.
 */
package com.evrovik.doctor.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elveria.widget.CarouselView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.activity.RecordCarouselDetailActivity;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The record home shows the server's carousel; a tapped picture opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MainRecordFragmentTest {

	@Test
	public void carouselFromTheServerOpensTheTappedPicturesPage() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new MainRecordFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();

		CarouselView carousel = (CarouselView) host.findViewById(R.id.carouse_view);
		// The stub server's seed gives exactly one carousel image.
		assertTrue(StubServerApp.waitFor(() -> carousel.getImageUrls().size() == 1));
		ViewGroup pager = (ViewGroup) carousel.findViewById(com.elveria.R.id.viewPager);
		// Pages are created after the image list is set, so the pager gets its own wait before its
		// first child is tapped.
		assertTrue(StubServerApp.waitFor(() -> pager.getChildCount() > 0));
		StubServerApp.tappable(pager.getChildAt(0)).performClick();

		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(RecordCarouselDetailActivity.class.getName(), next.getComponent().getClassName());
		// The url extra carries the article page for the tapped picture, not the image URL.
		assertEquals("http://app.example:8071/julu/article/3.html", next.getStringExtra("url"));
		RecordCarouselDetailActivity detail = Robolectric.buildActivity(RecordCarouselDetailActivity.class, next).setup().get();
		// The detail activity is built from the same intent, so its WebView must load the url
		// extra.
		assertEquals("http://app.example:8071/julu/article/3.html",
				shadowOf((WebView) detail.findViewById(R.id.detail_wv)).getLastLoadedUrl());
	}
}
