/*
 * Checks the patient group list and its search screen against groups held by the stub server.
 * createGroup, also used by the group detail and manager tests, fills and submits the create-group
 * form and waits for it to finish. The test first sees the empty-list toast, creates two groups,
 * reloads the list to find both, then searches for a keyword matched by one name and for one
 * matched by none.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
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

/** The group list and its search show the server's groups. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class PatientGroupActivityTest {

	/**
	 * Builds a new create-group screen per call; it must run after a user id is stored, as the
	 * tests here do.
	 */
	static void createGroup(String name) throws Exception {
		CreatGroupActivity create = Robolectric.buildActivity(CreatGroupActivity.class).setup().get();
		((EditText) create.findViewById(R.id.create_group_et)).setText(name);
		StubServerApp.tappable(create.findViewById(R.id.right_btn_tv)).performClick();
		// The form finishing is taken as the server having accepted the group.
		assertTrue(StubServerApp.waitFor(create::isFinishing));
	}

	@Test
	public void listsTheServersGroupsAndSearchesThem() throws Exception {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		pUtil.saveString("userId", "1001");
		pUtil.saveInt("authentication", 2);
		Robolectric.buildActivity(PatientGroupActivity.class).setup();
		PatientListRows.startLoads();
		// With no groups yet the first load ends in this toast instead of rows.
		assertTrue(StubServerApp.waitFor(() -> "您还未创建群，请先创建".equals(ShadowToast.getTextOfLatestToast())));

		createGroup("哮喘复诊");
		createGroup("慢阻肺随访");
		// A new activity is built because the first one loaded while no groups existed.
		PatientGroupActivity activity = Robolectric.buildActivity(PatientGroupActivity.class).setup().get();
		PatientListRows.startLoads();
		ListView list = PatientListRows.list(activity);
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(list, "慢阻肺随访") != null));
		// Checked without another wait, once the later-created group is drawn in the same list.
		assertNotNull(PatientListRows.row(list, "哮喘复诊"));

		activity.findViewById(R.id.keyword_fl).performClick();
		// Tapping the search field starts the search screen instead of searching in place.
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(PatientGroupSearchActivity.class.getName(), search.getComponent().getClassName());
		PatientGroupSearchActivity searching = Robolectric.buildActivity(PatientGroupSearchActivity.class, search).setup().get();
		ListView found = PatientListRows.list(searching);
		// Called only for the measure and layout it performs, so the list's children, including
		// the keyword field, exist before the lookup below; its return value is ignored.
		PatientListRows.row(found, "");
		EditText keyword = (EditText) found.findViewById(R.id.keyword_et);
		keyword.setText("随访");
		// The search goes out on the keyboard's search action.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(found, "慢阻肺随访") != null));
		// "随访" is in only the second group's name, so the first must be absent.
		assertNull(PatientListRows.row(found, "哮喘复诊"));

		// Looked up again after the first search before the second keyword is entered.
		keyword = (EditText) found.findViewById(R.id.keyword_et);
		keyword.setText("肺癌");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A keyword matching no group gives this toast.
		assertTrue(StubServerApp.waitFor(() -> "没有查询到匹配数据，请重新搜索".equals(ShadowToast.getTextOfLatestToast())));
	}
}
