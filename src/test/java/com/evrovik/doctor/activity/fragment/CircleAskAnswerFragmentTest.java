/*
 * Opens the circle tab of MainActivity, switches to its Q&A tab, and runs through the filters
 * against the stub server's seed questions. The answered filter comes first and is empty, and the
 * unanswered filter lists two questions. A keyword typed into CircleAskAnswerSearchActivity then
 * narrows the results to one. The looper is idled between taps so that tab and fragment changes
 * queued on the main thread run before the next views are looked up.
 */
package com.evrovik.doctor.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.activity.CircleAskAnswerSearchActivity;
import com.evrovik.doctor.activity.MainActivity;
import com.evrovik.doctor.dao.AskAnswer;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Browse the expert Q&A by its filters and search it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class CircleAskAnswerFragmentTest {

	@Test
	public void repliedFilterFirstThenUnrepliedThenSearchByKeyword() throws Exception {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		// The stored user, authentication value and full-info flag are written before MainActivity
		// is built, so the circle tab opens with them in place.
		pUtil.saveString("userId", "1001");
		pUtil.saveInt("authentication", 2);
		pUtil.saveBoolean("HASFULLINFO", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tabBar_btn3).performClick();
		// Idling runs the posted fragment switch so the circle views exist before the inner tab is
		// tapped.
		ShadowLooper.idleMainLooper();
		StubServerApp.tappable(main.findViewById(R.id.top_tab2)).performClick();
		// Advancing the clock by 200 ms runs work that was posted with a delay after the tab
		// change.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

		// The list opens on answered questions: the seed has none yet.
		View empty = main.findViewById(R.id.no_reply_rl);
		assertTrue(StubServerApp.waitFor(() -> empty.getVisibility() == View.VISIBLE));

		// Unanswered: both of the seed's questions, newest first.
		StubServerApp.tappable(main.findViewById(R.id.no_reply_ll)).performClick();
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.circle_askanswer_lv)).getRefreshableView();
		// The list has header rows, so the data rows are counted and read through the wrapped
		// adapter.
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		assertTrue(StubServerApp.waitFor(() -> rows.getWrappedAdapter().getCount() == 2));
		// Id 402 heading the list is what "newest first" means for the two seed questions.
		assertEquals(402, ((AskAnswer) rows.getWrappedAdapter().getItem(0)).getId());

		// Search by a keyword.
		StubServerApp.tappable(main.findViewById(R.id.keyword_tv)).performClick();
		Intent toSearch = shadowOf(main).getNextStartedActivity();
		CircleAskAnswerSearchActivity search = Robolectric.buildActivity(CircleAskAnswerSearchActivity.class, toSearch).setup().get();
		EditText keyword = StubServerApp.tappable((EditText) search.findViewById(R.id.keyword_et));
		keyword.setText("鼻炎");
		// Calling onEditorAction with IME_ACTION_SEARCH stands in for pressing search on the
		// keyboard, which starts the query.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		HeaderViewListAdapter found = (HeaderViewListAdapter)
				((PullToRefreshListView) search.findViewById(R.id.circle_askanswer_lv)).getRefreshableView().getAdapter();
		assertTrue(StubServerApp.waitFor(() -> found.getWrappedAdapter().getCount() == 1));
		assertTrue(((AskAnswer) found.getWrappedAdapter().getItem(0)).getContent().contains("过敏性鼻炎"));
	}
}
