/*
 * Opens the free follow-up settings for doctor 1001 and waits for both the related patients and
 * the loaded settings model. Tapping a patient starts a details screen carrying a PatientDetail.
 * The switch then opens a dialog where follow-up by message count is chosen with a value of 20,
 * and the screen's confirm saves it. A second instance must show that setting, read back from the
 * server.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.dao.PatientDetail;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Free follow-up settings: opening it by 20 messages is saved on the server and shown next time,
 * with the related patients listed below (a patient opens their details).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class FreeFlupActivityTest {

	@Test
	public void openingByTwentyMessagesIsSavedAndListed() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		FreeFlupActivity activity = Robolectric.buildActivity(FreeFlupActivity.class).setup().get();
		ListView list = (ListView) ((PullToRefreshListView) activity.findViewById(R.id.lv_mainFreeFlup))
				.getRefreshableView();
		// Both conditions are needed: two adapter rows and a follow-up url on the model mark that
		// both server answers have been applied. The activity's adapter and model fields are read
		// directly.
		assertTrue(StubServerApp.waitFor(() -> activity.adapter.getCount() == 2 && activity.model.getFollowupurl() != null));
		// This is a ListView position, so any header views count before the data rows. A null view
		// is passed, so the click handling must not need the row view.
		list.performItemClick(null, 2, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals("张伟", ((PatientDetail) detail.getSerializableExtra("PatientDetail")).getPatientname());

		activity.findViewById(R.id.cb_openFreeFlup).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.rb_freeFlupNums).performClick();
		((EditText) dialog.findViewById(R.id.et_freeFlupValue)).setText("20");
		dialog.findViewById(R.id.btn_freeFlupConfirm).performClick();
		activity.findViewById(R.id.btn_confirm).performClick();
		assertTrue(StubServerApp.waitFor(() -> activity.getString(R.string.save_success)
				.equals(ShadowToast.getTextOfLatestToast())));

		FreeFlupActivity again = Robolectric.buildActivity(FreeFlupActivity.class).setup().get();
		TextView status = (TextView) again.findViewById(R.id.tv_flowStatus);
		// The expected status joins a label and the count 20 with a tab.
		assertTrue(StubServerApp.waitFor(() -> "免费随访次数\t20".equals(status.getText().toString())));
	}
}
