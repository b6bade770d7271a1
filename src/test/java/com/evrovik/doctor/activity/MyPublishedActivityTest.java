/*
 * Sets up a like and a comment on post 302 as doctor 1002 by calling the circle requests directly.
 * It then switches to doctor 1001 and opens MyPublishedActivity to check that the single post
 * shows its text, the like line and the comment. texts flattens a row's view tree into one string,
 * so the comment can be found without knowing how the comment view nests its children.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.request.CirclePraiseRequest;
import com.evrovik.doctor.request.CircleReplyRequest;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** My published posts, with the likes and comments others left. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MyPublishedActivityTest {

	/**
	 * Walks the tree depth first: a TextView adds its text and a | separator, a ViewGroup adds its
	 * children's texts in order, and any other view adds nothing; a group holding TextViews A and
	 * B gives A|B|.
	 */
	private static String texts(View v) {
		if (v instanceof TextView) return ((TextView) v).getText() + "|";
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	@Test
	public void myPostsShowTheirLikesAndComments() throws Exception {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		pUtil.saveInt("authentication", 2);
		pUtil.saveBoolean("HASFULLINFO", true);
		// Doctor 1002 likes and comments on post 302 of doctor 1001.
		pUtil.saveString("userId", "1002");
		Activity circle = Robolectric.buildActivity(Activity.class).setup().get();
		// Both requests go out before a single shared sleep and idle settles them.
		new CirclePraiseRequest(circle, 302, 0, 0, "1002").execute();
		new CircleReplyRequest(circle, 302, "很实用，谢谢分享。", "1002", 0, 0, "").execute();
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();

		// The id is set back to 1001 before the screen is built, because the post belongs to 1001.
		pUtil.saveString("userId", "1001");
		MyPublishedActivity mine = Robolectric.buildActivity(MyPublishedActivity.class).setup().get();
		ListView lv = ((PullToRefreshListView) mine.findViewById(R.id.circle_found_lv)).getRefreshableView();
		// Exactly one data row is expected, with header and footer views subtracted as in the
		// other list tests.
		assertTrue(StubServerApp.waitFor(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 1));
		shadowOf(lv).populateItems();
		// The first data row sits after the headers, and populateItems has made it a real child
		// view.
		View row = lv.getChildAt(lv.getHeaderViewsCount());
		assertEquals("分享一下吸入装置的使用要点。", ((TextView) row.findViewById(R.id.content_tv)).getText().toString());
		// The like line names the liking doctor, 1002, as the stub server knows that doctor.
		assertEquals("李芳觉得很赞", ((TextView) row.findViewById(R.id.praise_tv)).getText().toString());
		assertTrue(texts(row.findViewById(R.id.comment_view)).contains("很实用，谢谢分享。"));
	}
}
