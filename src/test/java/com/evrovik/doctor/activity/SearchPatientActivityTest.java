/*
 * Drives SearchPatientActivity through two searches on one screen. The first keyword matches one
 * patient; that row lists only that patient and opens PatientDetailsActivity. The second keyword
 * matches nothing, which shows the no-match toast and empties the earlier result. Rows are found
 * and tapped through PatientListRows, and results are polled because the search answers
 * asynchronously.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Searching the doctor's patients by name; a search without match says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class SearchPatientActivityTest {

	@Test
	public void findsThePatientByNameAndOpensIt() throws Exception {
		PatientScreens.logIn();
		SearchPatientActivity activity = Robolectric.buildActivity(SearchPatientActivity.class).setup().get();
		EditText keyword = (EditText) activity.findViewById(R.id.keyword_et);
		ListView list = (ListView) activity.findViewById(R.id.search_patient_lv);
		keyword.setText("刘");
		// The search is started by the IME search action on the keyword field, not by a button.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(list, "刘洋") != null));
		assertNull(PatientListRows.row(list, "张伟"));
		PatientListRows.tap(list, PatientListRows.row(list, "刘洋"));
		assertEquals(PatientDetailsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		keyword.setText("肺癌");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(StubServerApp.waitFor(() -> "没有查询到匹配数据，请重新搜索".equals(ShadowToast.getTextOfLatestToast())));
		// The same list is reused, so this shows that a search without a match clears the rows
		// left from the previous search.
		assertNull(PatientListRows.row(list, "刘洋"));
	}
}
