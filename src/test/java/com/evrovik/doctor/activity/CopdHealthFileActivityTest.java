package com.evrovik.doctor.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** COPD file of a linked COPD patient: the week tab lists the last week's logs, the log tab all of them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class CopdHealthFileActivityTest {

	@Test
	public void weekTabListsRecentLogsAndLogTabAll() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CopdHealthFileActivity.class)
				.putExtra("patientuserid", "2002").putExtra("diseasename", "1");
		CopdHealthFileActivity activity = Robolectric.buildActivity(CopdHealthFileActivity.class, intent).setup().get();
		ViewGroup tab = (ViewGroup) activity.findViewById(R.id.fl_copd_healthfile);
		assertTrue(StubServerApp.waitFor(() -> ((ListView) tab.getChildAt(0)).getCount() == 1));

		activity.findViewById(R.id.topbar_right).performClick();
		assertTrue(StubServerApp.waitFor(() -> ((ListView) tab.getChildAt(0)).getCount() == 2));
		assertTrue(((String) ((ListView) tab.getChildAt(0)).getItemAtPosition(1)).contains("肺功能复查"));
	}
}
