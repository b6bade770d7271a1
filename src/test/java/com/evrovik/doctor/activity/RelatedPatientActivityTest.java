/*
 * Searches the related-patient list of account 1001, saved with authentication 2. PatientListRows
 * gives the list and looks up rows by name, and the keyword box is found inside the list itself. A
 * search for one surname leaves only the matching patient. A search with no matches shows the
 * no-data toast and keeps the earlier results in place.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

/** Searching my patients by name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class RelatedPatientActivityTest {

	@Test
	public void searchShowsTheServersMatchesOrTheAppsMessage() throws Exception {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		pUtil.saveString("userId", "1001");
		// Stored before setup, so the screen starts with this value already in preferences.
		pUtil.saveInt("authentication", 2);
		RelatedPatientActivity activity = Robolectric.buildActivity(RelatedPatientActivity.class).setup().get();
		ListView list = PatientListRows.list(activity);
		PatientListRows.row(list, "");
		EditText keyword = (EditText) list.findViewById(R.id.keyword_et);
		keyword.setText("刘");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(list, "刘洋") != null));
		assertNull(PatientListRows.row(list, "张伟"));

		// The search box is drawn anew with the results.
		keyword = (EditText) list.findViewById(R.id.keyword_et);
		// The box is fetched again just above because the list redraws it with the results, so the
		// old reference may no longer be the one on screen.
		keyword.setText("王");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(StubServerApp.waitFor(() -> "没有查询到匹配数据，请重新搜索".equals(ShadowToast.getTextOfLatestToast())));
		// A failed search leaves the previous match listed.
		assertNotNull(PatientListRows.row(list, "刘洋"));
	}
}
