/*
 * Logs in as the doctor through LoginActivityTest, waits for the class list to hold exactly one
 * item with the expected title, then taps it. The started intent carries a serialized
 * DoctorForumItem with id 501 under DoctorFuromDetailActivity.FORUM_TYPE. The detail screen built
 * from that intent must show the name at once and the introduction after its own server call.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.mode.DoctorForumItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The doctor's classes: the list of them, and a row opens that class's details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class DoctorFuromActivityTest {

	@Test
	public void listsTheDoctorsClassesAndOpensOne() throws Exception {
		LoginActivityTest.logInAsTheDoctor();
		DoctorFuromActivity activity = Robolectric.buildActivity(DoctorFuromActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_forum);
		// The adapter's items are compared as plain strings, so getItem must return the title
		// itself.
		assertTrue(StubServerApp.waitFor(() -> list.getAdapter().getCount() == 1
				&& "哮喘患者的日常管理".equals(list.getAdapter().getItem(0))));

		list.performItemClick(StubServerApp.tappable(list.getChildAt(0)), 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		DoctorForumItem forum = (DoctorForumItem) next.getSerializableExtra(DoctorFuromDetailActivity.FORUM_TYPE);
		assertEquals(Long.valueOf(501), forum.getId());
		DoctorFuromDetailActivity detail = Robolectric.buildActivity(DoctorFuromDetailActivity.class, next)
				.setup().get();
		// The name is asserted with no wait, so it must already be on screen when setup ends; the
		// introduction below is waited for.
		assertEquals("哮喘患者的日常管理", ((TextView) detail.findViewById(R.id.tv_forum_name)).getText().toString());
		TextView introduce = (TextView) detail.findViewById(R.id.tv_forum_introduce);
		assertTrue(StubServerApp.waitFor(() -> "讲解哮喘的日常用药与发作预防。".equals(introduce.getText().toString())));
	}
}
