package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Clinic hours: a clinic added on the edit screen is saved on the server and shown on the clinic
 * hours screen; an incomplete clinic is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class VisitTimeActivityTest {

	@Test
	public void addedClinicIsSavedAndShown() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		VisitTimeActivity hours = Robolectric.buildActivity(VisitTimeActivity.class).setup().visible().get();
		ListView clinics = (ListView) hours.findViewById(R.id.lv_clinic);
		hours.findViewById(R.id.bt_edit_clinic).performClick();
		Intent open = shadowOf(hours).getNextStartedActivity();
		VisitDeatilActivity edit = Robolectric.buildActivity(VisitDeatilActivity.class, open).setup().visible().get();
		ListView rows = (ListView) edit.findViewById(R.id.lv_visit_list);

		edit.findViewById(R.id.bt_add).performClick();
		shadowOf(rows).populateItems();
		View row = rows.getChildAt(0);
		((EditText) row.findViewById(R.id.et_clinic_name)).setText("呼吸专家门诊");
		((EditText) row.findViewById(R.id.et_clinic_time)).setText("周一上午,周四下午");
		row.findViewById(R.id.tv_clinic_done).performClick();
		assertEquals("请将所有门诊的信息完善后再提交", ShadowToast.getTextOfLatestToast());

		((EditText) row.findViewById(R.id.et_clinic_place)).setText("门诊楼3层");
		((EditText) row.findViewById(R.id.et_clinic_price)).setText("50.00");
		row.findViewById(R.id.tv_clinic_done).performClick();
		assertTrue(StubServerApp.waitFor(() -> clinics.getAdapter().getCount() == 1));
		assertEquals("呼吸专家门诊  门诊楼3层  50.00元\n周一上午,周四下午", clinics.getAdapter().getItem(0));
		assertEquals(1, edit.clinics.size());
		assertTrue(edit.clinics.get(0).getClinicid().length() > 1);
	}
}
