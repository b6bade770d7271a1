/*
 * Opens UseIntroduceActivity with a guide type in its "TYPE" extra and checks what the stub server
 * returns for that type. A known type fills the grid and tapping an entry starts the detail page
 * with a title and a load URL. An unknown type shows the load-failure layout instead.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A usage guide lists its entries from the server; an entry opens its introduction page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class UseIntroduceActivityTest {

	/**
	 * Every test builds the screen only through this helper, so the guide type is always the one
	 * thing that differs between them.
	 */
	private static UseIntroduceActivity open(String type) {
		return Robolectric.buildActivity(UseIntroduceActivity.class, new Intent().putExtra("TYPE", type)).setup().get();
	}

	@Test
	public void consultGuideEntryOpensItsPage() throws Exception {
		UseIntroduceActivity activity = open("3");
		// Type "3" decides the header title before any data arrives.
		assertEquals("咨询使用介绍", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
		GridView grid = (GridView) activity.findViewById(R.id.gv_service);
		assertTrue(StubServerApp.waitFor(() -> grid.getAdapter().getCount() == 2));
		// The first entry of the grid is tapped once its two entries are present.
		StubServerApp.tappable(grid).performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(UseIntroduceDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("在线问医介绍", next.getStringExtra("TITLE"));
		// The URL is nested inside a Bundle under the key "bunndle", spelled exactly as the detail
		// screen reads it.
		assertEquals("/docs/upload/onlineask/introduce.html", next.getBundleExtra("bunndle").getString("load_url"));
	}

	@Test
	public void unknownGuideShowsLoadFailure() throws Exception {
		// Type "9" is one the stub server has no guide for.
		UseIntroduceActivity activity = open("9");
		View fail = activity.findViewById(R.id.layout_load_fail);
		assertTrue(StubServerApp.waitFor(() -> fail.getVisibility() == View.VISIBLE));
	}
}
