/*
 * Opens the evaluation list for doctor 1001 and waits until the server's answer gives it two rows.
 * The first row must then render the expected name, service and text, so the row order is what
 * encodes newest first.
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

/** The doctor's evaluations: only this doctor's, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class DoctorEvaluateActivityTest {

	@Test
	public void showsThisDoctorsEvaluationsNewestFirst() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		DoctorEvaluateActivity activity = Robolectric.buildActivity(DoctorEvaluateActivity.class).setup().get();
		// The pull-to-refresh wrapper holds the real ListView; rows are counted with the helper
		// from MyMsgActivityTest.
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.plv_user_evaluate)).getRefreshableView();
		assertTrue(StubServerApp.waitFor(() -> MyMsgActivityTest.rows(list) == 2));
		// The first data row comes after any header views, so its position is getHeaderViewsCount
		// rather than zero. The adapter is asked for a fresh view instead of a laid-out child.
		TextView first = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("刘洋  免费随访\n按医生建议调整用药后夜里不咳了。", first.getText().toString());
	}
}
