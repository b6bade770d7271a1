/*
 * Robolectric test of MainActivity as a logged-in, verified doctor. It checks that the pager has
 * four pages and that the second tab button switches the page and the header title. It checks that
 * the manage-group guide hides on tap and stays hidden once that choice is stored. It also checks
 * that the unread count from the server turns the Me tab's icon into its "new" form.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The main shell's four tabs, first-use guides and unread badge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MainActivityTest {

	@Test
	public void tabsSwitchGuidesHideForGoodAndBadgeShowsServerCounts() throws Exception {
		// A logged-in, verified doctor of the stub server's seed, with two unread notices.
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		// A user id alone marks the doctor as logged in, and an authentication of 2 marks them as
		// verified.
		pUtil.saveString("userId", "1001");
		pUtil.saveInt("authentication", 2);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.mainViewpager);
		View guide = activity.findViewById(R.id.guide_group);
		// Four pages, with the first shown at launch.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());

		activity.findViewById(R.id.tabBar_btn2).performClick();
		assertEquals(1, pager.getCurrentItem());
		// The title is read through MainActivity's static header view, so it reflects whichever
		// tab is shown.
		assertEquals(activity.getString(R.string.str_main_tab_patient_manager),
				MainActivity.getHeaderView().getHeaderTitleTv().getText().toString());
		assertEquals(View.VISIBLE, guide.getVisibility());
		guide.performClick();
		assertEquals(View.GONE, guide.getVisibility());
		// Hiding the guide stores FirstEnterManageGroup as false in PreferenceUtil, a separate
		// store from PUtil.
		assertFalse(PreferenceUtil.getInstance(activity).getBoolean("FirstEnterManageGroup", true));
		activity.findViewById(R.id.tabBar_btn1).performClick();
		// Leaving the tab and coming back checks that the stored flag, not just the view state,
		// keeps the guide hidden.
		activity.findViewById(R.id.tabBar_btn2).performClick();
		assertEquals(View.GONE, guide.getVisibility());

		// The count of 2 is the seed's two unread notices and arrives asynchronously.
		assertTrue(StubServerApp.waitFor(() -> activity.msg_new_num == 2));
		// Index 1 of getCompoundDrawables is the top drawable, the tab's icon.
		assertEquals(R.drawable.selector_bar_me_new, shadowOf(
				activity.tabBar_btn5.getCompoundDrawables()[1]).getCreatedFromResId());
	}
}
