/*
 * Sends advice to a whole patient group from the group's thread. The test logs in, saves one
 * advice template, creates a group and opens its detail screen, then shows that sending to an
 * empty group is refused with the text kept. addMember goes through the manager screen and
 * add-member screen to put one patient in the group, after which text, a picture and the saved
 * template each add one row to the thread, in that order.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Advice to a whole group from the group's thread: text, a picture and a template; an empty group takes none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class PatientGroupDetailActivityTest {

	/**
	 * Reads the header, which carries the group name and member count.
	 */
	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.header_title)).getText().toString();
	}

	/** Adds the patient to the group through the group's manager screen ("添加" cell). */
	private static void addMember(PatientGroupDetailActivity detail, String name) throws Exception {
		// The header's right button opens the manager screen, whose intent is taken from detail
		// next.
		StubServerApp.tappable(detail.findViewById(R.id.right_btn_tv)).performClick();
		ActivityController<PatientGroupManagerActivity> managing = Robolectric.buildActivity(
				PatientGroupManagerActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
		GridView grid = (GridView) managing.get().findViewById(R.id.patient_introduction_rv);
		// An unlaid GridView has no child views, so it is measured and laid out at 480 by 2000 to
		// create its cells.
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 2000);
		// Every cell whose label is "添加" has its picture tapped; the next started intent is
		// expected to be the add-member screen.
		for (int i = 0; i < grid.getChildCount(); i++)
			if ("添加".equals(((TextView) grid.getChildAt(i).findViewById(R.id.patient_name_tv)).getText().toString()))
				StubServerApp.tappable(grid.getChildAt(i).findViewById(R.id.patient_pic_iv)).performClick();
		AddGroupMemberActivity add = Robolectric.buildActivity(AddGroupMemberActivity.class,
				shadowOf(managing.get()).getNextStartedActivity()).setup().get();
		ListView list = PatientListRows.list(add);
		// Run after the add screen is built, since its first load is delayed until then.
		PatientListRows.startLoads();
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(list, name) != null));
		// Tapping the row selects the patient; the header button then submits the selection.
		PatientListRows.tap(list, PatientListRows.row(list, name));
		StubServerApp.tappable(add.findViewById(R.id.right_btn_tv)).performClick();
		assertTrue(StubServerApp.waitFor(add::isFinishing));
		// Runs the manager through onPause and onResume as returning to it would, so it can
		// refresh its members.
		managing.pause().resume();
	}

	@Test
	public void sendsTextPictureAndTemplateToTheGroupOnceItHasMembers() throws Exception {
		PatientScreens.logIn();
		// A template is saved first so the picker later has exactly one row.
		AddCommonActivity template = Robolectric.buildActivity(AddCommonActivity.class).setup().get();
		((EditText) template.findViewById(R.id.commen_title_et)).setText("雾化");
		((EditText) template.findViewById(R.id.commem_content_et)).setText("每日两次雾化。");
		StubServerApp.tappable(template.findViewById(R.id.right_btn_tv)).performClick();
		assertTrue(StubServerApp.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
		PatientGroupActivityTest.createGroup("哮喘随访");
		PatientGroupActivity groups = Robolectric.buildActivity(PatientGroupActivity.class).setup().get();
		PatientListRows.startLoads();
		ListView groupList = PatientListRows.list(groups);
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(groupList, "哮喘随访") != null));
		// Tapping the group row starts the detail screen, built next from the intent groups
		// started.
		PatientListRows.tap(groupList, PatientListRows.row(groupList, "哮喘随访"));
		PatientGroupDetailActivity detail = Robolectric.buildActivity(PatientGroupDetailActivity.class,
				shadowOf(groups).getNextStartedActivity()).setup().get();
		// The thread list is shared with SendDoctorAdviceActivityTest's helpers, which count and
		// read advice rows.
		ListView thread = SendDoctorAdviceActivityTest.history(detail);
		EditText text = (EditText) detail.findViewById(R.id.doctoradvice_content_et);

		// An empty group takes no advice.
		text.setText("本周注意保暖。");
		StubServerApp.tappable(detail.findViewById(R.id.send_bt)).performClick();
		// The refusal is immediate, read from the toast without waiting.
		assertEquals("请添加群成员", ShadowToast.getTextOfLatestToast());
		// The typed text stays in the field, so the later send reuses it.
		assertEquals("本周注意保暖。", text.getText().toString());

		addMember(detail, "张伟");
		// The title count rises to 1 once the detail screen sees the new member.
		assertTrue(StubServerApp.waitFor(() -> "哮喘随访(1人)".equals(title(detail))));
		StubServerApp.tappable(detail.findViewById(R.id.send_bt)).performClick();
		// The row count is polled because the send goes through the server first.
		assertTrue(StubServerApp.waitFor(() -> SendDoctorAdviceActivityTest.rows(thread) == 1));
		assertEquals("本周注意保暖。", SendDoctorAdviceActivityTest.advice(thread, 0).getContent());

		SendDoctorAdviceActivityTest.sendPicture(detail, R.id.doctoradvice_pic_ll);
		assertTrue(StubServerApp.waitFor(() -> SendDoctorAdviceActivityTest.rows(thread) == 2));
		assertTrue(SendDoctorAdviceActivityTest.advice(thread, 1).getContent().startsWith("http://"));

		StubServerApp.tappable(detail.findViewById(R.id.commonadvice_ll)).performClick();
		CommonDoctorAdviceActivity picker = Robolectric.buildActivity(CommonDoctorAdviceActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		// Templates sit in a pull-to-refresh list; the inner ListView holds the rows.
		ListView templates = ((PullToRefreshListView) picker.findViewById(R.id.commen_list_lv)).getRefreshableView();
		assertTrue(StubServerApp.waitFor(() -> SendDoctorAdviceActivityTest.rows(templates) == 1));
		// Position getHeaderViewsCount is the first template row, skipping any header views.
		templates.performItemClick(null, templates.getHeaderViewsCount(), 0);
		assertTrue(StubServerApp.waitFor(() -> SendDoctorAdviceActivityTest.rows(thread) == 3));
		// Picking the template sends its content, not its title, as the third advice.
		assertEquals("每日两次雾化。", SendDoctorAdviceActivityTest.advice(thread, 2).getContent());
	}
}
