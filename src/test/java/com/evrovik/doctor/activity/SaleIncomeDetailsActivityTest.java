/*
 * Opens the income detail of order 7002 for user 1001 and checks the patient name and the status
 * list below it. The list sits inside a PullToRefreshListView, so its header rows are subtracted
 * from the adapter count. Three status rows must follow the headers, and the third shows the
 * settled state with its time.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

import java.time.Duration;

/** One income order: its patient on top and the steps it went through, settlement last. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class SaleIncomeDetailsActivityTest {

	@Test
	public void showsPatientAndStepsOfSettledOrder() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleIncomeDetailsActivity.class)
				.putExtra(SaleIncomeDetailsActivity.ORDER_ID_KEY, 7002L);
		SaleIncomeDetailsActivity activity = Robolectric.buildActivity(SaleIncomeDetailsActivity.class, intent).setup().get();
		// The main looper runs 500 ms ahead before the views are read, so delayed main-thread work
		// scheduled at start has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		TextView name = (TextView) activity.findViewById(R.id.patient_name_tv);
		assertTrue(StubServerApp.waitFor(() -> "张伟".equals(name.getText().toString())));
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.saleStatusListView)).getRefreshableView();
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
		// Header views come first in the adapter, so headers + 2 is the third status row; getView
		// with no convert view builds that row afresh.
		TextView last = (TextView) list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list);
		assertEquals("已结算  2026-11-30 12:00:00", last.getText().toString());
	}
}
