/*
 * Types two keywords into BreathClassSearchActivity and taps edu_search_tv for each, reading the
 * results from the same ArticleAdapter2 both times. The first keyword expects three rows in a
 * fixed order, with the empty-result view gone. The second expects that view shown and the adapter
 * emptied, so a new search must replace the earlier rows rather than append to them.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.adapter.ArticleAdapter2;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Keyword search over the articles and breath classes; a keyword that matches nothing says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class BreathClassSearchActivityTest {

	@Test
	public void findsArticlesAndClassesByTitleOrSaysNothingFound() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		BreathClassSearchActivity activity = Robolectric.buildActivity(BreathClassSearchActivity.class).setup().get();
		EditText keyword = (EditText) activity.findViewById(R.id.edu_keyword_et);
		// Cast straight to ArticleAdapter2 with no header unwrapping; if a header were added to
		// edu_search_lv, getAdapter would return a HeaderViewListAdapter and this cast would fail.
		ArticleAdapter2 adapter = (ArticleAdapter2) ((ListView) activity.findViewById(R.id.edu_search_lv)).getAdapter();
		View nothing = activity.findViewById(R.id.edu_search_empty_tv);

		keyword.setText("呼吸");
		activity.findViewById(R.id.edu_search_tv).performClick();
		assertTrue(StubServerApp.waitFor(() -> adapter.getCount() == 3));
		assertEquals("冬季呼吸道保健", adapter.getData().get(0).getTitle());
		assertEquals("缩唇呼吸的方法", adapter.getData().get(2).getTitle());
		assertEquals(View.GONE, nothing.getVisibility());

		keyword.setText("骨折");
		activity.findViewById(R.id.edu_search_tv).performClick();
		assertTrue(StubServerApp.waitFor(() -> nothing.getVisibility() == View.VISIBLE));
		// Zero rows rather than the three left from the first search: the adapter must be cleared
		// when nothing matches.
		assertEquals(0, adapter.getCount());
	}
}
