/*
 * Manages one group through its manager screen and checks every change on the server and in the
 * group list. cell lays out the manager's grid, taps the cell with a label and builds the screen
 * it starts; pick selects patients in the add or remove screen and confirms. The test creates a
 * group, opens it, adds two members, removes one, renames it and deletes it, checking the header
 * count, the manager views and the still-open group list after each step.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Managing a group: add and remove members, rename, delete; each on the server and in the lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class PatientGroupManagerActivityTest {

	/**
	 * The header shows the group name with its member count in brackets.
	 */
	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.header_title)).getText().toString();
	}

	/** Taps the manager grid's cell with this label and builds the screen it starts. */
	private static <T extends Activity> T cell(Activity manager, String label, Class<T> screen) {
		// The grid is laid out at 480 by 2000 so its cells exist as children to search.
		GridView grid = (GridView) manager.findViewById(R.id.patient_introduction_rv);
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 2000);
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (label.equals(((TextView) grid.getChildAt(i).findViewById(R.id.patient_name_tv)).getText().toString())) {
				// Every matching cell is tapped, so the intent taken below is whichever the
				// manager started next.
				StubServerApp.tappable(grid.getChildAt(i).findViewById(R.id.patient_pic_iv)).performClick();
			}
		}
		Intent next = shadowOf(manager).getNextStartedActivity();
		// Fails fast if the tapped cell started another screen than the one expected.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** Picks the named patients in an add/remove member screen and confirms. */
	private static void pick(Activity screen, String... names) throws Exception {
		ListView list = PatientListRows.list(screen);
		// Run for its layout of the list; the return value is not used.
		PatientListRows.row(list, "");
		// The screen's first load only goes out after this idle, so rows appear after it.
		PatientListRows.startLoads();
		// Only the first name is waited on; the others are expected in the same load.
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(list, names[0]) != null));
		for (String name : names) PatientListRows.tap(list, PatientListRows.row(list, name));
		// The header button submits all picked patients at once.
		StubServerApp.tappable(screen.findViewById(R.id.right_btn_tv)).performClick();
		assertTrue(StubServerApp.waitFor(screen::isFinishing));
	}

	@Test
	public void membersNameAndTheGroupItselfChangeOnTheServer() throws Exception {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		pUtil.saveString("userId", "1001");
		// Both values are stored before the first screen is built.
		pUtil.saveInt("authentication", 2);
		PatientGroupActivityTest.createGroup("哮喘复诊");
		PatientGroupActivity groups = Robolectric.buildActivity(PatientGroupActivity.class).setup().get();
		PatientListRows.startLoads();
		ListView groupList = PatientListRows.list(groups);
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(groupList, "哮喘复诊") != null));
		PatientListRows.tap(groupList, PatientListRows.row(groupList, "哮喘复诊"));
		PatientGroupDetailActivity detail = Robolectric.buildActivity(PatientGroupDetailActivity.class,
				shadowOf(groups).getNextStartedActivity()).setup().get();
		// The right header button on the detail screen opens the manager.
		StubServerApp.tappable(detail.findViewById(R.id.right_btn_tv)).performClick();
		ActivityController<PatientGroupManagerActivity> managing = Robolectric.buildActivity(
				PatientGroupManagerActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
		PatientGroupManagerActivity manager = managing.get();
		// The new group starts with no members, so the count reads 0.
		assertTrue(StubServerApp.waitFor(() -> "哮喘复诊(0人)".equals(title(manager))));

		// Add: the doctor's linked patients not yet in the group are offered.
		pick(cell(manager, "添加", AddGroupMemberActivity.class), "张伟", "刘洋");
		// Read without waiting, since pick already waited for the add screen to finish.
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// Pausing and resuming the manager lets it reload members after the add screen closed.
		managing.pause().resume();
		assertTrue(StubServerApp.waitFor(() -> "哮喘复诊(2人)".equals(title(manager))));
		// The group list built earlier also refreshes, so its row shows the new count of 2.
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(groupList, "2人") != null));

		// Remove one member.
		pick(cell(manager, "删除", DeleteGroupMemberActivity.class), "刘洋");
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Same reload step as after the add, now expecting one member left.
		managing.pause().resume();
		assertTrue(StubServerApp.waitFor(() -> "哮喘复诊(1人)".equals(title(manager))));

		// Rename: posted to createGroup with the group's id.
		StubServerApp.tappable(manager.findViewById(R.id.group_name_rl)).performClick();
		// The group name row starts the rename screen, which reuses the create-group field id.
		UpdateGroupActivity rename = Robolectric.buildActivity(UpdateGroupActivity.class,
				shadowOf(manager).getNextStartedActivity()).setup().get();
		((EditText) rename.findViewById(R.id.create_group_et)).setText("哮喘随访");
		StubServerApp.tappable(rename.findViewById(R.id.right_btn_tv)).performClick();
		assertTrue(StubServerApp.waitFor(rename::isFinishing));
		// The manager shows the new name as soon as the rename screen finishes, without a pause
		// and resume.
		assertEquals("哮喘随访", ((TextView) manager.findViewById(R.id.patient_group_name_tv)).getText().toString());
		// The still-open group list is also updated with the new name.
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(groupList, "哮喘随访") != null));

		// Delete the group: the list reloads without it.
		manager.findViewById(R.id.out_delete_bt).performClick();
		// Deleting the last group makes the group list reload to empty, which shows the same toast
		// as at first.
		assertTrue(StubServerApp.waitFor(() -> "您还未创建群，请先创建".equals(ShadowToast.getTextOfLatestToast())));
		// Deleting also starts the group list screen from the manager.
		assertEquals(PatientGroupActivity.class.getName(),
				shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
		// Checked without waiting, since the empty toast above already came from the list's
		// reload.
		assertTrue(PatientListRows.row(groupList, "哮喘随访") == null);
	}
}
