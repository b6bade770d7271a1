package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.mode.HealthFileModel;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/** COPD file of a linked COPD patient: the week tab lists the last week's logs, the log tab all of them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class CopdHealthFileActivityTest {

	/** Doctor 1001 opens a linked patient's file; disease "1" is COPD. */
	private static CopdHealthFileActivity open(String patientId, String disease) {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CopdHealthFileActivity.class)
				.putExtra("patientuserid", patientId).putExtra("diseasename", disease);
		return Robolectric.buildActivity(CopdHealthFileActivity.class, intent).setup().get();
	}

	@Test
	public void weekTabListsRecentLogsAndLogTabAll() throws Exception {
		CopdHealthFileActivity activity = open("2002", "1");
		ViewGroup tab = (ViewGroup) activity.findViewById(R.id.fl_copd_healthfile);
		assertTrue(StubServerApp.waitFor(() -> ((ListView) tab.getChildAt(0)).getCount() == 1));

		activity.findViewById(R.id.topbar_right).performClick();
		assertTrue(StubServerApp.waitFor(() -> ((ListView) tab.getChildAt(0)).getCount() == 2));
		assertTrue(((String) ((ListView) tab.getChildAt(0)).getItemAtPosition(1)).contains("肺功能复查"));

		// Back steps to the week tab, then leaves the screen.
		activity.onBackPressed();
		assertTrue(StubServerApp.waitFor(() -> ((ListView) tab.getChildAt(0)).getCount() == 1));
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theLogListTakesOnlyItsOwnTypeOffTheBus() throws Exception {
		CopdHealthFileActivity activity = open("2001", "0");
		activity.findViewById(R.id.topbar_right).performClick();
		ShadowLooper.idleMainLooper();
		ListView log = ((PullToRefreshListView) activity.findViewById(R.id.log_list_lv)).getRefreshableView();
		// The list's header row and the patient's two days.
		assertTrue(StubServerApp.waitFor(() -> log.getCount() == 3));

		// An empty page that another health file list (PEF, type 1) asked for.
		HealthFileModel other = new HealthFileModel();
		other.isSuccess = true;
		other.type = 1;
		other.data = new HealthFileModel.DataEntity();
		other.data.list = new ArrayList<>();
		EventBus.getDefault().post(other);
		ShadowLooper.idleMainLooper();
		assertEquals(3, log.getCount());
	}
}
