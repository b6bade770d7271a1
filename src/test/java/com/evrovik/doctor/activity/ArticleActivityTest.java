/*
 * Runs the article list end to end against the stub server. It loads the first page and the
 * carousel, pulls up for the second page, opens an article and collects it, then pulls down to
 * reload. The drags go through the PullToRefreshListView, and the list's state is read from the
 * adapter behind the header wrapper.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elveria.widget.CarouselView;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.adapter.ArticleAdapter2;
import com.evrovik.doctor.dao.MainArticle;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The education articles: pull down for the first page and the carousel, pull up for the next, open one and collect it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class ArticleActivityTest {

	@Test
	public void pagesOpensAndCollectedArticleIsMarkedInTheList() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.breath_class_lv);
		ListView list = pull.getRefreshableView();
		// The list has header views, so its adapter is a HeaderViewListAdapter. The article
		// adapter is the one it wraps.
		ArticleAdapter2 adapter = (ArticleAdapter2) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();

		pull.setRefreshing(false);
		// The first page holds 10 articles.
		assertTrue(StubServerApp.waitFor(() -> adapter.getCount() == 10));
		assertEquals("哮喘患者的日常管理", adapter.getData().get(0).getTitle());
		CarouselView carousel = (CarouselView) activity.findViewById(R.id.carouse_view);
		assertEquals("http://app.example:8071/julu/carousel/2.jpg", carousel.getImageUrls().get(1).get(CarouselView.IMAGE_URL));

		// Pulling up at the end of the list adds the remaining two articles.
		list.setSelection(adapter.getCount());
		drag(pull, 700, 670, 400, 100, 100);
		// 10 + 2 = 12: the second page brings the last two articles.
		assertTrue(StubServerApp.waitFor(() -> adapter.getCount() == 12));
		assertEquals("冬季呼吸道保健", adapter.getData().get(11).getTitle());

		// Tapping a row opens that article; collecting it there marks it in the list.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(2L, open.getLongExtra("cmsid", -1));
		MainArticleDetailActivity detail = Robolectric.buildActivity(MainArticleDetailActivity.class, open).setup().get();
		// The right-hand title button opens a popup menu. The collect entry in that menu sends the
		// collect request.
		StubServerApp.tappable(detail.findViewById(R.id.right_btn_tv)).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.collect_tv).performClick();
		MainArticle second = adapter.getData().get(1);
		// The collect reply updates the item already in the list: collected flag 1 and collect
		// amount "1".
		assertTrue(StubServerApp.waitFor(() -> second.getIsCollection() == 1));
		assertEquals("1", second.getCollectAmount());

		// Pulling down again reloads the first page; the carousel keeps its images and dots, under one pager.
		int images = carousel.getImageUrls().size();
		list.setSelection(0);
		drag(pull, 100, 130, 400, 700, 700);
		assertTrue(StubServerApp.waitFor(() -> adapter.getCount() == 10));
		assertEquals(images, carousel.getImageUrls().size());
		assertEquals(images, ((LinearLayout) carousel.findViewById(R.id.dotLayout)).getChildCount());
		assertEquals(2, carousel.getChildCount()); // the pager and the row of dots
	}

	/**
	 * Unlike the widget test's drag, this measures and lays out the view before each event, at the
	 * same 480×800.
	 */
	private static void drag(View view, float... ys) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 480, 800);
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(t, t + i * 10, action, 240, ys[i], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}
}
