/*
 * Robolectric test of the group screens against StubServerApp. It logs in, creates a group holding
 * patients 2001 and 2002 through GradePatientActivityTest's helper, then opens
 * GroupManagerActivity and waits for that group's row to load. It checks that the header's right
 * button starts CreatGroupActivity. It then taps the group row and builds GroupCardActivity from
 * the intent that tap started, and checks the card's title, a member row and the head count.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The v2 group manager lists the doctor's groups; a group opens its card with its members. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class GroupManagerActivityTest {

	@Test
	public void listsGroupsAndOpensAGroupsCard() throws Exception {
		PatientScreens.logIn();
		// The group is created before the manager is built, so the manager's first load already
		// holds it.
		GradePatientActivityTest.createGroup("哮喘随访", "2001,2002");
		GroupManagerActivity manager = Robolectric.buildActivity(GroupManagerActivity.class).setup().get();
		ListView groups = PatientListRows.list(manager);
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(groups, "哮喘随访") != null));

		StubServerApp.tappable(manager.findViewById(R.id.right_btn_tv)).performClick();
		assertEquals(CreatGroupActivity.class.getName(),
				shadowOf(manager).getNextStartedActivity().getComponent().getClassName());

		PatientListRows.tap(groups, PatientListRows.row(groups, "哮喘随访"));
		// The card is built from the manager's started intent, so whatever the row tap put into
		// the extras reaches the card as it would on a device.
		GroupCardActivity card = Robolectric.buildActivity(GroupCardActivity.class,
				shadowOf(manager).getNextStartedActivity()).setup().get();
		assertEquals("哮喘随访", ((TextView) card.findViewById(R.id.header_title)).getText().toString());
		ListView members = (ListView) card.findViewById(R.id.group_card_lv);
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(members, "刘洋") != null));
		// "2人" counts the two ids, 2001 and 2002, passed when the group was created.
		assertEquals("2人", ((TextView) card.findViewById(R.id.people_num_tv)).getText().toString());
	}
}
