/*
 * Covers the doctor's clinic hours across two screens. VisitTimeActivity lists the clinics and
 * opens VisitDeatilActivity to edit them. A row is filled in on the edit screen and saved with its
 * done button; the save only happens once all four fields are set. After a save the hours screen's
 * list and the edit screen's clinics field both reflect the server. A request interceptor on the
 * app's shared HTTP client captures the "clinics" form value so the payload of the second save can
 * be parsed as JSON.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evrovik.doctor.EvroVikApplication;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
		// The screen is made visible so that its list is laid out and can be updated from the
		// server's reply.
		VisitTimeActivity hours = Robolectric.buildActivity(VisitTimeActivity.class).setup().visible().get();
		ListView clinics = (ListView) hours.findViewById(R.id.lv_clinic);
		hours.findViewById(R.id.bt_edit_clinic).performClick();
		Intent open = shadowOf(hours).getNextStartedActivity();
		VisitDeatilActivity edit = Robolectric.buildActivity(VisitDeatilActivity.class, open).setup().visible().get();
		ListView rows = (ListView) edit.findViewById(R.id.lv_visit_list);

		edit.findViewById(R.id.bt_add).performClick();
		// Adding a row does not lay out the ListView on its own; populateItems creates the child
		// views so getChildAt returns the new row.
		shadowOf(rows).populateItems();
		View row = rows.getChildAt(0);
		((EditText) row.findViewById(R.id.et_clinic_name)).setText("呼吸专家门诊");
		((EditText) row.findViewById(R.id.et_clinic_time)).setText("周一上午,周四下午");
		// Name and time are filled but place and price are empty, so this attempt must be refused
		// with a toast and nothing saved.
		row.findViewById(R.id.tv_clinic_done).performClick();
		assertEquals("请将所有门诊的信息完善后再提交", ShadowToast.getTextOfLatestToast());

		((EditText) row.findViewById(R.id.et_clinic_place)).setText("门诊楼3层");
		((EditText) row.findViewById(R.id.et_clinic_price)).setText("50.00");
		row.findViewById(R.id.tv_clinic_done).performClick();
		assertTrue(StubServerApp.waitFor(() -> clinics.getAdapter().getCount() == 1));
		// Each listed clinic reads as name, two spaces, place, two spaces, price followed by 元,
		// then a newline and the times.
		assertEquals("呼吸专家门诊  门诊楼3层  50.00元\n周一上午,周四下午", clinics.getAdapter().getItem(0));
		assertEquals(1, edit.clinics.size());
		// The saved clinic must carry an id longer than one character once the save has completed.
		assertTrue(edit.clinics.get(0).getClinicid().length() > 1);

		// A second clinic: both go to the server in one well-formed JSON array and both are listed.
		List<String> sent = new CopyOnWriteArrayList<>();
		((DefaultHttpClient) EvroVikApplication.getHttpClient().getHttpClient()).addRequestInterceptor((req, ctx) -> {
			// Only clinic/save requests are inspected, and the form body is parsed to pull out the
			// "clinics" field.
			if (req.getRequestLine().getUri().contains("clinic/save"))
				for (NameValuePair p : URLEncodedUtils.parse(((HttpEntityEnclosingRequest) req).getEntity()))
					if (p.getName().equals("clinics")) sent.add(p.getValue());
		});
		edit.findViewById(R.id.bt_add).performClick();
		// Populating again creates the second row, so getChildAt(1) returns it.
		shadowOf(rows).populateItems();
		View second = rows.getChildAt(1);
		((EditText) second.findViewById(R.id.et_clinic_name)).setText("哮喘门诊");
		((EditText) second.findViewById(R.id.et_clinic_place)).setText("门诊楼5层");
		((EditText) second.findViewById(R.id.et_clinic_price)).setText("30.00");
		((EditText) second.findViewById(R.id.et_clinic_time)).setText("周三上午");
		second.findViewById(R.id.tv_clinic_done).performClick();
		assertTrue(StubServerApp.waitFor(() -> clinics.getAdapter().getCount() == 2));
		// The interceptor was added after the first save, so sent.get(0) is the second save, and
		// its array must hold both clinics: the earlier one plus the new one.
		assertEquals(2, new JSONArray(sent.get(0)).length());
		assertEquals(2, edit.clinics.size());
	}
}
