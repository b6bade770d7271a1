package com.evrovik.doctor.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.elveria.widget.CarouselView;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.EvroVikApplication;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.activity.MainActivity;
import com.evrovik.doctor.dao.MainArticle;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.dao.service.MainArticleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** The home carousel and the paged article feed, kept locally for when the server is away. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MainHomeFragmentTest {

	@Test
	public void feedPagesFromTheServerAndIsShownFromTheLocalCopyWhenTheServerIsAway() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		PullToRefreshListView feed = (PullToRefreshListView) activity.findViewById(R.id.articles_lv);
		ListView list = feed.getRefreshableView();
		CarouselView carousel = (CarouselView) activity.findViewById(R.id.carouse_view);
		MainArticleService local = (MainArticleService) DBHelper.getInstance().getDAOService(MainArticleService.class);

		// First page: the server's two carousel items and its first ten of twelve articles, newest first.
		assertTrue(StubServerApp.waitFor(() -> articles(list) == 10 && carousel.getImageUrls().size() == 2));
		assertEquals("哮喘患者的日常管理", article(list, 0).getTitle());
		assertEquals(10, local.getArticles(0, 20).size());

		// Pull up at the end: the next page brings the last two, none twice or skipped.
		list.setSelection(list.getCount() - 1);
		ShadowLooper.idleMainLooper();
		pull(feed, -200);
		assertTrue(StubServerApp.waitFor(() -> articles(list) == 12));
		assertEquals(11, article(list, 10).getCmsid());
		assertEquals(12, article(list, 11).getCmsid());
		assertEquals(12, local.getArticles(0, 20).size());

		// Pull down at the top: the first page again, replacing the list and the local copy.
		list.setSelection(0);
		ShadowLooper.idleMainLooper();
		pull(feed, 200);
		assertTrue(StubServerApp.waitFor(() -> articles(list) == 10));
		assertEquals(10, local.getArticles(0, 20).size());

		// The server goes away (the app's client now reaches a port nobody answers on): a new home
		// screen shows the kept carousel and articles, and says loading failed.
		try (ServerSocket s = new ServerSocket(0)) {
			EvroVikApplication.getHttpClient().setProxy("127.0.0.1", s.getLocalPort());
		}
		MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView offlineList = ((PullToRefreshListView) offline.findViewById(R.id.articles_lv)).getRefreshableView();
		CarouselView offlineCarousel = (CarouselView) offline.findViewById(R.id.carouse_view);
		assertTrue(StubServerApp.waitFor(() -> articles(offlineList) == 10 && offlineCarousel.getImageUrls().size() == 2));
		assertEquals("哮喘患者的日常管理", article(offlineList, 0).getTitle());
		assertEquals(offline.getString(R.string.loading_more_error), ShadowToast.getTextOfLatestToast());
	}

	private static int articles(ListView list) {
		return list.getCount() - list.getHeaderViewsCount();
	}

	private static MainArticle article(ListView list, int i) {
		return (MainArticle) list.getItemAtPosition(list.getHeaderViewsCount() + i);
	}

	/** A finger pulls the feed by dy pixels (down if positive) and lets go. */
	private static void pull(PullToRefreshListView feed, int dy) {
		long t = SystemClock.uptimeMillis();
		float x = feed.getWidth() / 2f, y = feed.getHeight() / 2f;
		feed.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			feed.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
		feed.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
	}
}
