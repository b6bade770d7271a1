/*
 * Opens the gift wall for doctor 1001 and waits for two data rows. The first row, which should be
 * the newest gift, must render the giver, the gift and its price as one line of text.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** The gift wall: this doctor's gifts, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class DoctorGiftActivityTest {

	@Test
	public void showsThisDoctorsGiftsNewestFirst() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		DoctorGiftActivity activity = Robolectric.buildActivity(DoctorGiftActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.plv_doctor_gift)).getRefreshableView();
		assertTrue(StubServerApp.waitFor(() -> MyMsgActivityTest.rows(list) == 2));
		// Position getHeaderViewsCount skips the pull-to-refresh header. A fresh row view is built
		// from the adapter and read as a single TextView.
		TextView first = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("刘洋 送出 锦旗（50元）", first.getText().toString());
	}
}
