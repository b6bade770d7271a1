/*
 * Checks that BreatheOutActivity loads, into detail_wv, the page address returned for userId
 * "1001". Robolectric's WebView shadow records the last loaded URL instead of rendering the page,
 * so the test first waits for any URL and then compares it with the expected address.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The exhalation test page loads the address the server gives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class BreatheOutActivityTest {

	@Test
	public void loadsThePageTheServerNames() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		BreatheOutActivity page = Robolectric.buildActivity(BreatheOutActivity.class).setup().get();
		WebView web = (WebView) page.findViewById(R.id.detail_wv);
		// The URL is null until the server's answer arrives and the page is loaded, so waiting for
		// a non-null value avoids comparing too early.
		assertTrue(StubServerApp.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
		assertEquals("http://app.example:8071/julu/jftq/index.html", shadowOf(web).getLastLoadedUrl());
	}
}
