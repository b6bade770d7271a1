/*
 * Checks that ServiceInstructionActivity joins the relative path in its URL_KEY extra onto the
 * server's base address and loads the result in its WebView.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The service instruction shows the server's page named by its intent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class ServiceInstructionActivityTest {

	@Test
	public void loadsTheServersPage() {
		// Only a path is passed; the expected URL shows that the activity prepends the server's
		// host, port and context path to it.
		Intent intent = new Intent().putExtra(ServiceInstructionActivity.URL_KEY, "/docs/upload/introduce/instruction.html");
		ServiceInstructionActivity activity = Robolectric.buildActivity(ServiceInstructionActivity.class, intent).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.msg_detail_wv);
		// The WebView shadow records the last URL it was given, so no page actually has to load.
		assertEquals("http://app.example:8071/julu/docs/upload/introduce/instruction.html", shadowOf(web).getLastLoadedUrl());
	}
}
