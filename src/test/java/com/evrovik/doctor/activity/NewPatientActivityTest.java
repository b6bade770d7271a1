/*
 * Opens NewPatientActivity as an authenticated doctor 1001 and finds rows by patient name through
 * PatientListRows.row; state reads the link-state label of a named row. The test checks the labels
 * and masked phone number from the first load, then taps the label of an unlinked patient to send
 * a link request. The label must switch to a pending state both at once and after a pull refresh
 * reloads the list from the server.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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

/** Registered patients are listed and a link request goes to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class NewPatientActivityTest {

	/**
	 * Looks the row up again on every call instead of keeping a view, so after a reload it reads
	 * the current row.
	 */
	private static TextView state(ListView list, String name) {
		return (TextView) PatientListRows.row(list, name).findViewById(R.id.patient_connectstate_tv);
	}

	@Test
	public void requestingALinkWaitsForThePatientOnTheServer() throws Exception {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		pUtil.saveString("userId", "1001");
		pUtil.saveInt("authentication", 2);
		NewPatientActivity activity = Robolectric.buildActivity(NewPatientActivity.class).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.newpatient_list);
		ListView list = pull.getRefreshableView();
		// The list loads when the screen opens, without a pull; its rows show no spinner.
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(list, "赵磊") != null));
		assertEquals(View.GONE, PatientListRows.row(list, "赵磊").findViewById(R.id.loadingView).getVisibility());
		assertEquals("已关联", state(list, "张伟").getText());
		assertEquals("关联申请", state(list, "赵磊").getText());
		assertEquals("139****0004", ((TextView) PatientListRows.row(list, "赵磊").findViewById(R.id.patient_num_tv)).getText().toString());

		// The state label itself is the tap target that sends the link request.
		state(list, "赵磊").performClick();
		assertTrue(StubServerApp.waitFor(() -> "待患者确认".equals(state(list, "赵磊").getText())));

		// Reloaded from the server, the request is still waiting for the patient.
		pull.setRefreshing();
		assertTrue(StubServerApp.waitFor(() -> "待患者确认".equals(state(list, "赵磊").getText())));
	}
}
