/*
 * Robolectric test of the income screen for user 1001. The default tab lists one settlement row,
 * whose text is checked. The middle tab then swaps in a SettleMentDetailAdapter listing one
 * unsettled order, and tapping it starts SaleIncomeDetailsActivity with order 7003.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Income details: settlements first; the unsettled tab lists only orders not settled yet, each opening its order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class IncomeDetailActivityTest {

	@Test
	public void listsSettlementsThenUnsettledOrders() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		IncomeDetailActivity activity = Robolectric.buildActivity(IncomeDetailActivity.class).setup().get();
		// The null check covers the moments before the list is present, and the count of 1 is the
		// single seeded settlement.
		assertTrue(StubServerApp.waitFor(() -> list(activity) != null && list(activity).getCount() == 1));
		TextView settlement = (TextView) list(activity).getAdapter().getView(0, null, list(activity));
		// The row shows the settlement time, two spaces, then the amount with the ￥ sign and two
		// decimals.
		assertEquals("2026-11-30 12:00:00  ￥75.00", settlement.getText().toString());

		activity.findViewById(R.id.tv_midTab).performClick();
		// The tab switch is done once the adapter type has changed, not when the count changes,
		// since both tabs hold one row here.
		assertTrue(StubServerApp.waitFor(() -> list(activity).getAdapter() instanceof com.evrovik.doctor.adapter.SettleMentDetailAdapter
				&& list(activity).getCount() == 1));
		ListView orders = list(activity);
		orders.performItemClick(orders.getAdapter().getView(0, null, orders), 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SaleIncomeDetailsActivity.class.getName(), next.getComponent().getClassName());
		// 7003 is the seed's unsettled order. A default of 0 would mean the extra was not passed.
		assertEquals(7003L, next.getLongExtra(SaleIncomeDetailsActivity.ORDER_ID_KEY, 0));
	}

	/**
	 * Looks the list up on each call, so the polling lambdas always read the view shown now.
	 */
	private static ListView list(IncomeDetailActivity activity) {
		return (ListView) activity.findViewById(R.id.lv_incomeList);
	}
}
