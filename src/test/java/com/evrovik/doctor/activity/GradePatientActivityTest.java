/*
 * Tests GradePatientActivity, which lists the patients of one of the doctor's groups passed in a
 * levelbundle. createGroup talks to the stub server directly over HTTP to make a group and add
 * patients. open builds the screen for a level id with a fixed title. The three tests cover a
 * listed group whose patient opens PatientDetailsActivity, an unknown id that shows the failure
 * layout, and a refresh that fails after the server is cut off but keeps the rows already shown.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.dao.NewPatient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** A grade's patients (a grade is one of the doctor's groups on the server). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class GradePatientActivityTest {

	/** Doctor 1001 creates a group on the stub server and adds the linked patients; returns its id. */
	static long createGroup(String name, String patientIds) throws Exception {
		// The new group's id is read from data.groupid in the JSON reply. patientIds is a
		// comma-separated list, such as 2001,2002, sent as manyuserid.
		long id = post("createGroup", "groupname=" + URLEncoder.encode(name, "UTF-8")).getJSONObject("data").getLongValue("groupid");
		post("addGroupUser", "groupid=" + id + "&manyuserid=" + patientIds);
		return id;
	}

	private static JSONObject post(String path, String form) throws Exception {
		// Builds the URL from the stub server's port and the doctor group path, so createGroup
		// becomes /clientapi/group/doctor/createGroup.page.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServerApp.port()
				+ "/clientapi/group/doctor/" + path + ".page").openConnection();
		// With output enabled, HttpURLConnection sends the form as a POST body; every form is
		// prefixed with userId=1001, and reading the input stream completes the request.
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.getOutputStream().write(("userId=1001&" + form).getBytes("UTF-8"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			// Reads byte by byte to end of stream and decodes the whole reply as UTF-8 at once, so
			// multibyte characters are never split.
			for (int b; (b = in.read()) != -1; ) out.write(b);
		}
		return JSON.parseObject(out.toString("UTF-8"));
	}

	private static GradePatientActivity open(String levelId) {
		Bundle level = new Bundle();
		level.putString("levelid", levelId);
		// The title is fixed here, and the first test expects the header to show it unchanged.
		level.putString("levelidname", "二级患者");
		Intent intent = new Intent().putExtra("levelbundle", level);
		return Robolectric.buildActivity(GradePatientActivity.class, intent).setup().get();
	}

	@Test
	public void listsTheGradesPatientsAndOpensOne() throws Exception {
		// PatientScreens.logIn runs before the group is created and the screen is built.
		PatientScreens.logIn();
		long id = createGroup("二级", "2001,2002");
		GradePatientActivity activity = open(String.valueOf(id));
		assertEquals("二级患者", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.breath_class_lv)).getRefreshableView();
		// Waiting for one patient's row stands for the list having loaded; the other patient is
		// then tapped without a further wait.
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(list, "刘洋") != null));
		PatientListRows.tap(list, PatientListRows.row(list, "张伟"));
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(PatientDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("张伟", ((NewPatient) details.getSerializableExtra("patient")).getPatientname());
	}

	@Test
	public void anUnknownGradeShowsTheFailure() throws Exception {
		PatientScreens.logIn();
		// No group has this id, so the screen is expected to show layout_load_fail.
		GradePatientActivity activity = open("99999999");
		View failed = activity.findViewById(R.id.layout_load_fail);
		assertTrue(StubServerApp.waitFor(() -> failed.getVisibility() == View.VISIBLE));
		StubServerApp.tappable(activity.findViewById(R.id.tv_click_again));
	}

	@Test
	public void aFailedRefreshOverShownPatientsEnds() throws Exception {
		PatientScreens.logIn();
		long id = createGroup("三级", "2001");
		GradePatientActivity activity = open(String.valueOf(id));
		PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.breath_class_lv);
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(pull.getRefreshableView(), "张伟") != null));
		// After cutOff, the refresh started below is expected to fail.
		StubServerApp.cutOff();
		pull.setRefreshing(false);
		// The header must show right after setRefreshing, and its hiding again marks that the
		// failed refresh has ended.
		assertTrue(pull.isShownHeader());
		assertTrue(StubServerApp.waitFor(() -> !pull.isShownHeader()));
		// The failure must leave the row already shown in place.
		assertNotNull(PatientListRows.row(pull.getRefreshableView(), "张伟"));
	}
}
