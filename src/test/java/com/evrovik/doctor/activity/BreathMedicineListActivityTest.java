/*
 * Loads BreathMedicineListActivity and waits for three material rows, counted through
 * MyMsgActivityTest.rows. It then clicks the second material and follows the started intent into
 * MedicineDetailActivity. The intent's medicinalName extra links the two screens, and the detail's
 * introduction text is awaited because it fills in after setup.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** The medicinal-material list; a tapped material opens its introduction. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class BreathMedicineListActivityTest {

	@Test
	public void listsMaterialsAndOpensOne() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		BreathMedicineListActivity activity = Robolectric.buildActivity(BreathMedicineListActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.breathListView)).getRefreshableView();
		assertTrue(StubServerApp.waitFor(() -> MyMsgActivityTest.rows(list) == 3));

		// Positions count header rows first, so getHeaderViewsCount() + 1 is the second material;
		// with one header that is position 2.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals("麻黄", open.getStringExtra("medicinalName"));
		// The intent started by the list is passed to buildActivity, so the detail screen receives
		// the same extras the app would deliver.
		MedicineDetailActivity detail = Robolectric.buildActivity(MedicineDetailActivity.class, open).setup().get();
		TextView introduce = (TextView) detail.findViewById(R.id.medicine_introduce_tv);
		assertTrue(StubServerApp.waitFor(() -> introduce.getText().toString().startsWith("发汗散寒")));
	}
}
