/*
 * Exercises BreathClassActivity's retry path. Saving userId "9999" makes the first load fail and
 * show layout_load_fail; saving "1001" before tv_click_again is tapped lets the retry succeed. The
 * list is reached by unwrapping the pull-to-refresh view's HeaderViewListAdapter down to the
 * BreathClassAdapter. The test then checks its row count, its first title and the carousel's
 * second image address.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.elveria.widget.CarouselView;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.adapter.BreathClassAdapter;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The breath classes: a failed first load offers a retry, which lists the classes and their carousel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class BreathClassActivityTest {

	@Test
	public void failedLoadShowsRetryWhichListsTheClasses() throws Exception {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		pUtil.saveString("userId", "9999");
		BreathClassActivity activity = Robolectric.buildActivity(BreathClassActivity.class).setup().get();
		View failed = activity.findViewById(R.id.layout_load_fail);
		assertTrue(StubServerApp.waitFor(() -> failed.getVisibility() == View.VISIBLE));

		// The user is switched between the failure and the retry on the same built activity, so
		// the retry's request carries the new id.
		pUtil.saveString("userId", "1001");
		StubServerApp.tappable(activity.findViewById(R.id.tv_click_again)).performClick();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.breath_class_lv)).getRefreshableView();
		// ListView wraps its adapter in a HeaderViewListAdapter once headers are added, so
		// getWrappedAdapter is needed to reach the adapter that holds the data.
		BreathClassAdapter adapter = (BreathClassAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertTrue(StubServerApp.waitFor(() -> adapter.getCount() == 2));
		// Success must also hide the failure layout, not only fill the list.
		assertEquals(View.GONE, failed.getVisibility());
		assertEquals("腹式呼吸训练", adapter.getData().get(0).getTitle());
		CarouselView carousel = (CarouselView) activity.findViewById(R.id.carouse_view);
		assertEquals("http://app.example:8071/julu/class/402.jpg", carousel.getImageUrls().get(1).get(CarouselView.IMAGE_URL));
	}
}
