/*
 * Checks the favourites screen from start to finish. Two articles are collected through
 * CollectArticleRequest, each one waiting for the success toast, and then MyCollectActivity must
 * list them, open the first row in MyCollectDetailActivity and delete it after a confirm. A fresh
 * MyCollectActivity opened afterwards proves the delete reached the server and not only the
 * adapter.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.request.CollectArticleRequest;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My favourite articles: listed from the server, opened, deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MyCollectActivityTest {

	/** Rows of the list, without the pull-to-refresh header and footer. */
	static int rows(ListView lv) {
		// Adapter count minus header and footer views; for example, 4 entries with one header and
		// one footer leave 2 rows.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	@Test
	public void favouritesListOpenAndDelete() throws Exception {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		pUtil.saveString("userId", "1001");
		pUtil.saveInt("authentication", 2);
		pUtil.saveBoolean("HASFULLINFO", true);
		// Two articles collected from their pages, as the article screen does.
		Activity article = Robolectric.buildActivity(Activity.class).setup().get();
		// Collection order decides list order: cmsid 2 is collected last, which is why the first
		// data row later opens article 2.
		for (long cmsid = 1; cmsid <= 2; cmsid++) {
			// The toast shadow is reset on each pass, so the wait cannot succeed on the previous
			// article's toast.
			ShadowToast.reset();
			new CollectArticleRequest(article, cmsid).execute();
			assertTrue(StubServerApp.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
		}

		MyCollectActivity collects = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		ListView lv = ((PullToRefreshListView) collects.findViewById(R.id.collects_lv)).getRefreshableView();
		// Both rows (between the list's header and footer), newest first.
		assertTrue(StubServerApp.waitFor(() -> rows(lv) == 2));
		shadowOf(lv).populateItems();
		// Position 1 is the first data row after a single header; the same position is
		// long-pressed later for the delete.
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		Intent open = shadowOf(collects).getNextStartedActivity();
		assertEquals(MyCollectDetailActivity.class.getName(), open.getComponent().getClassName());
		MyCollectDetailActivity detail = Robolectric.buildActivity(MyCollectDetailActivity.class, open).setup().get();
		WebView wv = (WebView) detail.findViewById(R.id.article_detail_wv);
		// The page loads only after the detail data arrives, so the test waits for any URL before
		// checking how it ends.
		assertTrue(StubServerApp.waitFor(() -> shadowOf(wv).getLastLoadedUrl() != null));
		assertTrue(shadowOf(wv).getLastLoadedUrl().endsWith("/article/2.html"));

		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(1), 1, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(StubServerApp.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast())));
		// The adapter has already dropped the row when the toast shows, without any reload.
		assertEquals(1, rows(lv));
		// Reopened, the list holds the other article only.
		MyCollectActivity again = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		ListView lv2 = ((PullToRefreshListView) again.findViewById(R.id.collects_lv)).getRefreshableView();
		assertTrue(StubServerApp.waitFor(() -> rows(lv2) == 1));
	}
}
