/*
 * Checks ChooseOpeningBank's bank list: six banks ordered by pinyin, narrowed by typing a pinyin
 * key into cet_key, and picked by clicking a row. Rows are counted and indexed past the list's
 * header views, and the name helper renders a row through the adapter to read its bank name.
 * Picking a row must set result code 1, with the bank's name in the "bank" extra.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Opening bank picker: banks in pinyin order, searched by pinyin, the chosen name returned. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class ChooseOpeningBankTest {

	@Test
	public void listsBanksByPinyinAndReturnsTheOneSearched() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		ChooseOpeningBank activity = Robolectric.buildActivity(ChooseOpeningBank.class).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.chooseBankListView)).getRefreshableView();
		assertTrue(StubServerApp.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 6));
		assertEquals("北京银行", name(list, 0));
		assertEquals("交通银行", name(list, 1));

		((EditText) activity.findViewById(R.id.cet_key)).setText("zhao");
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
		int first = list.getHeaderViewsCount();
		// Position first is the first row after the headers, and the view rendered for that
		// position is handed to the click together with it.
		list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
		assertEquals(1, shadowOf(activity).getResultCode());
		assertEquals("招商银行", shadowOf(activity).getResultIntent().getStringExtra("bank"));
	}

	/**
	 * Renders the row through getView with no recycled view, so it works without the list being
	 * laid out; row 0 is the first row after any headers.
	 */
	private static String name(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list)
				.findViewById(R.id.tv_bankName)).getText().toString();
	}
}
