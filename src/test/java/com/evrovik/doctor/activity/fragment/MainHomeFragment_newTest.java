/*
 * Robolectric tests that attach the newer home fragment to a bare FragmentActivity under
 * StubServerApp and check what the fragment shows from the server and what its grid starts. They
 * wait for the articles list, the classroom list and the carousel to fill. They then click every
 * grid cell in turn and match each started intent against an expected activity. The shared host
 * helper writes the user id and authentication level into PUtil before the fragment is added, so
 * the fragment sees them from its first load. The second test lowers the authentication level to 0
 * and checks that the QR cell is refused.
 */
package com.evrovik.doctor.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;

import com.elveria.widget.CarouselView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.activity.DoctorFuromActivity;
import com.evrovik.doctor.activity.FreeFlupActivity;
import com.evrovik.doctor.activity.MyHomeActivity;
import com.evrovik.doctor.activity.MyIncomeActivity;
import com.evrovik.doctor.activity.MyQRActivity;
import com.evrovik.doctor.activity.ScheduleActivity;
import com.evrovik.doctor.activity.UseIntroduceActivity;
import com.evrovik.doctor.activity.VisitTimeActivity;
import com.evrovik.doctor.dao.MainArticle;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The newer home dashboard shows the server's home page, and its grid opens each module. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MainHomeFragment_newTest {

	/**
	 * Builds a started FragmentActivity and adds a fresh MainHomeFragment_new under
	 * android.R.id.content, after saving userId and authentication so the fragment reads them when
	 * it is created.
	 */
	private FragmentActivity host(String userId, int authentication) {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		pUtil.saveString("userId", userId);
		pUtil.saveInt("authentication", authentication);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new MainHomeFragment_new()).commit();
		// Runs the pending commit at once; without it the fragment's views would not be attached
		// yet and every findViewById in the tests would return null.
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	@Test
	public void showsTheHomePageAndItsGridOpensEachModule() throws Exception {
		FragmentActivity host = host("1001", 2);
		ListView articles = (ListView) host.findViewById(R.id.nlv_information);
		// Polls through StubServerApp.waitFor until the server's seed has filled the article list
		// with exactly three rows; assertTrue fails if the wait gives up first.
		assertTrue(StubServerApp.waitFor(() -> articles.getCount() == 3));
		assertEquals("哮喘患者的日常管理", ((MainArticle) articles.getItemAtPosition(0)).getTitle());
		ListView classes = (ListView) host.findViewById(R.id.nlv_classroom);
		assertEquals("缩唇呼吸的方法", ((MainArticle) classes.getItemAtPosition(1)).getTitle());
		// The page scrolls down to the last class.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		StubServerApp.scrolledIntoWindow(classes.getChildAt(1));
		CarouselView carousel = (CarouselView) host.findViewById(R.id.carouse_view);
		assertEquals("http://app.example:8071/julu/carousel/2.jpg", carousel.getImageUrls().get(1).get(CarouselView.IMAGE_URL));

		GridView grid = (GridView) host.findViewById(R.id.sudokugridview);
		Class<?>[] opened = {UseIntroduceActivity.class, MyHomeActivity.class, MyIncomeActivity.class, MyQRActivity.class,
				ScheduleActivity.class, VisitTimeActivity.class, DoctorFuromActivity.class, FreeFlupActivity.class};
		// Ties the grid to the eight expected activities, so adding or removing a cell without
		// updating the array fails here rather than in the loop.
		assertEquals(opened.length, grid.getCount());
		for (int i = 0; i < opened.length; i++) {
			// Clicks position i with a null view and id i; getNextStartedActivity then removes
			// that intent from the queue, so each pass sees only the activity its own click
			// started.
			grid.performItemClick(null, i, i);
			Intent next = shadowOf(host).getNextStartedActivity();
			assertEquals(opened[i].getName(), next.getComponent().getClassName());
			// Only the first cell, the usage guide, is checked for the TYPE extra "0"; the other
			// cells are checked by target class alone.
			if (i == 0) assertEquals("0", next.getStringExtra("TYPE"));
		}
	}

	@Test
	public void unauthenticatedDoctorGetsNoQrCard() throws Exception {
		// Authentication 0 where the first test used 2, so the doctor counts as unverified.
		FragmentActivity host = host("1001", 0);
		((GridView) host.findViewById(R.id.sudokugridview)).performItemClick(null, 3, 3);
		// Position 3 is MyQRActivity in the first test's order; for this doctor the click must
		// start nothing and show the no-authentication toast instead.
		assertNull(shadowOf(host).getNextStartedActivity());
		assertEquals(host.getString(R.string.str_no_authentication), ShadowToast.getTextOfLatestToast());
	}
}
