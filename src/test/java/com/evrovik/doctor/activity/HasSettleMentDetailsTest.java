/*
 * Robolectric test of one settlement's detail screen. It stores user 1001, opens
 * HasSettleMentDetails for settlement 8001 and checks the transfer totals and card shown in the
 * header. It then triggers the list's refresh, waits for two order rows and taps the first,
 * expecting PenHistory to start for order 7001.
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

/** A settlement: its totals on top; pulling lists its orders, and an order opens its record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class HasSettleMentDetailsTest {

	@Test
	public void showsTotalsAndOrdersOfSettlement() throws Exception {
		// The user id is stored before launch because the screen reads it when it loads.
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HasSettleMentDetails.class)
				.putExtra(HasSettleMentDetails.settlementIdExtra, 8001L);
		HasSettleMentDetails activity = Robolectric.buildActivity(HasSettleMentDetails.class, intent).setup().get();
		// Advances the main looper's clock 400 ms so that work posted with a delay runs before the
		// views are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		TextView transfer = (TextView) activity.findViewById(R.id.tv_transferAmount);
		// The amount is split across two views: the whole part with its point, "75.", here and the
		// decimals, "00", in the next view. Together they read 75.00.
		assertTrue(StubServerApp.waitFor(() -> "75.".equals(transfer.getText().toString())));
		assertEquals("00", ((TextView) activity.findViewById(R.id.tv_transferAmountDecimal)).getText().toString());
		// Only "5678" is checked, so the card number may show in a shortened or masked form.
		assertTrue(((TextView) activity.findViewById(R.id.tv_transferCard)).getText().toString().contains("5678"));

		PullToRefreshListView refreshView = (PullToRefreshListView) activity.findViewById(R.id.hasSettleMentDetailsListView);
		// Starting a refresh from code is what loads the orders; the test makes no pull gesture.
		refreshView.setRefreshing(false);
		ListView list = refreshView.getRefreshableView();
		// The adapter count includes header views, so those are subtracted: for example 3 entries
		// minus 1 header gives the 2 orders.
		assertTrue(StubServerApp.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2));
		// The first order sits at the first position after the headers. The same index is used
		// both to build its view and as the clicked position.
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PenHistory.class.getName(), next.getComponent().getClassName());
		// 7001 is the first order of the settlement. The default of 0 would show that the extra
		// was missing.
		assertEquals(7001L, next.getLongExtra(PenHistory.orderIdExtra, 0));
	}
}
