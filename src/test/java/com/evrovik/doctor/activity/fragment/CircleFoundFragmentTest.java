/*
 * Exercises the circle feed on MainActivity's circle tab against the stub server. It loads two
 * seed posts, then likes and unlikes a colleague's post, adds a comment and deletes it, and
 * deletes the doctor's own post; each step waits for the adapter's data to change. Rows are read
 * in two ways: shownRow takes the on-screen child after idling, and adapter.getView binds a fresh
 * row. tapPopup and clickText drive the popup and the action sheet. A final pull-to-refresh must
 * bring back server data and a local CircleFoundService cache that match every change.
 */
package com.evrovik.doctor.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.activity.MainActivity;
import com.evrovik.doctor.adapter.CircleFoundAdapter;
import com.evrovik.doctor.dao.CircleFound;
import com.evrovik.doctor.dao.service.CircleFoundService;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** The doctors' circle feed; like, unlike, comment, delete own comment and post. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class CircleFoundFragmentTest {

	@Test
	public void feedFromServerLikeCommentAndDeleteOwnCommentAndPost() throws Exception {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		// These preferences must be written before MainActivity is built, since the circle tab
		// reads them when it opens.
		pUtil.saveString("userId", "1001");
		pUtil.saveInt("authentication", 2);
		pUtil.saveBoolean("HASFULLINFO", true);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.tabBar_btn3).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.circle_found_lv)).getRefreshableView();
		// Unwrapping the header adapter gives direct access to the posts, so positions here
		// exclude header rows.
		CircleFoundAdapter adapter = (CircleFoundAdapter) ((HeaderViewListAdapter) list.getAdapter())
				.getWrappedAdapter();
		// The seed's two posts, newest first: 302 is this doctor's own, 301 is a colleague's.
		assertTrue(StubServerApp.waitFor(() -> adapter.getCount() == 2));
		assertEquals(302, adapter.getItem(0).getId());
		// The feed is also stored in the local database, so the service must already hold the
		// colleague's post after the first load.
		CircleFoundService service = (CircleFoundService) DBHelper.getInstance().getDAOService(CircleFoundService.class);
		assertNotNull(service.getCircleFound(301));

		// Like the colleague's post, then take the like back.
		View row = shownRow(list, 1);
		// The delete action is hidden on a post that belongs to someone else.
		assertEquals(View.GONE, row.findViewById(R.id.delete_tv).getVisibility());
		tapPopup(row, R.id.left_rl);
		assertTrue(StubServerApp.waitFor(() -> adapter.getItem(1).getCirclePraiseList().size() == 1));
		// After the data changes the list rebinds its rows, so the on-screen row is fetched again
		// instead of reusing the old view.
		row = shownRow(list, 1);
		assertTrue(((TextView) row.findViewById(R.id.praise_tv)).getText().toString().endsWith("觉得很赞"));
		tapPopup(row, R.id.left_rl);
		assertTrue(StubServerApp.waitFor(() -> adapter.getItem(1).getCirclePraiseList().isEmpty()));

		// Comment on it.
		row = shownRow(list, 1);
		tapPopup(row, R.id.right_rl);
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(input).getView()).setText("同意，家长教育很重要");
		input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(StubServerApp.waitFor(() -> adapter.getItem(1).getDisplayCircleCommentList().size() == 1));

		// Delete the comment again from the comment list: tap it, choose delete.
		row = adapter.getView(1, null, list);
		ViewGroup comments = (ViewGroup) row.findViewById(R.id.comment_view);
		assertTrue(((TextView) comments.getChildAt(0)).getText().toString().contains("同意，家长教育很重要"));
		comments.getChildAt(0).performClick();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// Views added on top of the activity go last in its content frame, so the last child is
		// searched for the delete action.
		assertTrue(clickText(content.getChildAt(content.getChildCount() - 1), "删除")); // the action sheet on top
		assertTrue(StubServerApp.waitFor(() -> adapter.getItem(1).getDisplayCircleCommentList().isEmpty()));

		// Delete the own post.
		row = adapter.getView(0, null, list);
		row.findViewById(R.id.delete_tv).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Afterwards only one post remains, and it is the colleague's post 301.
		assertTrue(StubServerApp.waitFor(() -> adapter.getCount() == 1 && adapter.getItem(0).getId() == 301));

		// Pull down: the server's feed (and the cache rebuilt from it) agrees with every change.
		PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.circle_found_lv);
		CircleFound shown = adapter.getItem(0);
		pull.setRefreshing();
		// The reference check waits for a newly loaded object, which shows the refresh has
		// replaced the list rather than leaving the old item in place.
		assertTrue(StubServerApp.waitFor(() -> adapter.getItem(0) != shown));
		assertEquals(1, adapter.getCount());
		// Rebuilding the cache from the server's feed must drop the deleted post 302.
		assertNull(service.getCircleFound(302));
		assertTrue(adapter.getItem(0).getCirclePraiseList().isEmpty());
		assertTrue(adapter.getItem(0).getDisplayCircleCommentList().isEmpty());
	}

	/** The list's row for the item at the position, as laid out on screen. */
	private static View shownRow(ListView list, int position) {
		// Idling first lets any pending layout finish, so the list's children match the current
		// data.
		ShadowLooper.idleMainLooper();
		// Children cover only the visible rows, so the index is header count plus position minus
		// the first visible position; with one header and nothing scrolled, position 1 is child 2.
		return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
	}

	/** Taps the row's comment icon, then like (left_rl) or comment (right_rl) in the popup it opens. */
	private static void tapPopup(View row, int id) {
		StubServerApp.tappable(row.findViewById(R.id.comment_iv)).performClick();
		ShadowLooper.idleMainLooper();
		// The popup belongs to the application's shadow, so the most recently shown one is the one
		// this tap opened.
		StubServerApp.tappable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(id)).performClick();
	}

	/**
	 * Depth-first search that clicks the first TextView whose text equals the given text exactly
	 * and which has a click listener, returning whether any view was clicked; text with no
	 * listener is skipped.
	 */
	private static boolean clickText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.hasOnClickListeners()) {
			v.performClick();
			return true;
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
		return false;
	}
}
