/*
 * Robolectric test of article reading, collecting and sharing, starting from the home feed of
 * MainActivity. It opens the first article, then checks on the StubServer that the read count rose
 * and that the web view loaded the article page. While logged out, collecting starts
 * UnLoginActivity and stores nothing. After user 1001 is stored, the same menu item collects the
 * article and shows a toast. Sharing to WeChat is checked through the ShareAction the taps built.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

/** Reading an article from the home feed counts the read; collecting asks for login first; sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MainArticleDetailActivityTest {

	@Test
	public void readCountedCollectAsksLoginThenCollectsAndShareHandsTheArticleOn() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.articles_lv)).getRefreshableView();
		// The feed loads asynchronously. Rows beyond the header views mean at least one article
		// arrived.
		assertTrue(StubServerApp.waitFor(() -> list.getCount() > list.getHeaderViewsCount()));
		// getChildAt counts only the rows on screen, so the first visible position is subtracted
		// to reach the first article row.
		list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();

		MainArticleDetailActivity detail = Robolectric.buildActivity(MainArticleDetailActivity.class, open).setup().get();
		WebView page = (WebView) detail.findViewById(R.id.article_detail_wv);
		// Opening the article counts one read on the server, which gives 121 for article 1 here,
		// and loads the article's page.
		assertTrue(StubServerApp.waitFor(() -> StubServer.readAmount(1) == 121
				&& "http://app.example:8071/julu/article/1.html".equals(shadowOf(page).getLastLoadedUrl())));

		// Logged out, collecting asks for login and the server keeps no favourite.
		StubServerApp.tappable(detail.findViewById(R.id.right_btn_tv)).performClick();
		// Idling lets the menu popup from the header button appear before it is looked up.
		ShadowLooper.idleMainLooper();
		// The popup is kept, and the same item is tapped again below once the user is logged in.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		StubServerApp.tappable(menu.getContentView().findViewById(R.id.collect_tv)).performClick();
		// With no user id stored, collecting goes to the login prompt instead of the server.
		assertEquals(UnLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Arrays.asList(), StubServer.favourites("1001"));

		// Logged in, the same tap collects it on the server.
		PUtil.getInstance(detail).saveString("userId", "1001");
		// The same menu item now collects, because the user id is checked when tapped, not when
		// the menu opened.
		menu.getContentView().findViewById(R.id.collect_tv).performClick();
		// The server's favourites for user 1001 become exactly article 1.
		assertTrue(StubServerApp.waitFor(() -> StubServer.favourites("1001").equals(Arrays.asList(1L))));
		assertTrue(StubServerApp.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));

		// Share → WeChat hands the article's page, title, summary and picture to the share SDK.
		StubServerApp.tappable(detail.findViewById(R.id.right_btn_tv)).performClick();
		// Each popup needs an idle before it can be found, first the menu and then the share
		// panel.
		ShadowLooper.idleMainLooper();
		StubServerApp.tappable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_tv)).performClick();
		ShadowLooper.idleMainLooper();
		StubServerApp.tappable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_wx_tv)).performClick();
		// The assertions read the share that the WeChat tap built through ShareAction.last().
		ShareAction shared = ShareAction.last();
		assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
		assertEquals("http://app.example:8071/julu/article/1.html", shared.getTargetUrl());
		assertEquals("哮喘患者的日常管理", shared.getTitle());
		assertEquals("规律用药与峰流速监测", shared.getText());
		// The picture's URL follows the page URL's pattern, with .jpg in place of .html.
		assertEquals("http://app.example:8071/julu/article/1.jpg", shared.getMedia().getUrl());
	}
}
