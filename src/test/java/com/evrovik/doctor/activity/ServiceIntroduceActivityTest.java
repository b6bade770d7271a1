/*
 * Opens ServiceIntroduceActivity and waits until its grid holds the five services the server
 * returns. It then taps the first entry, which must start CreateClassDetailActivity.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The service introduction shows the server's services; its first entry, the online class,
 * opens the class's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class ServiceIntroduceActivityTest {

	@Test
	public void keptServicesShowAndClassOpensItsDetail() throws Exception {
		ServiceIntroduceActivity activity = Robolectric.buildActivity(ServiceIntroduceActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gv_service);
		// The count must be exactly five; a grid with more or fewer entries fails the wait.
		assertTrue(StubServerApp.waitFor(() -> grid.getAdapter().getCount() == 5));
		// Position 0 is the online class entry; the tap is checked only by the class of the next
		// started activity.
		grid.performItemClick(null, 0, 0);
		assertEquals(CreateClassDetailActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
