/*
 * Follows the service agreement link from the registration screen to the agreement page. The
 * page's WebView loads its URL only after the stub server has answered.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

/** The service agreement opens from registration and loads once the server answers for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class AgreeServiceActivityTest {

	@Test
	public void agreementLinkOpensAgreementPage() throws Exception {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		regist.findViewById(R.id.service_agreement_tv).performClick();
		// Robolectric records the started intent instead of opening the activity, so the test
		// builds the next activity itself from that intent.
		Intent next = shadowOf(regist).getNextStartedActivity();
		assertEquals(AgreeServiceActivity.class.getName(), next.getComponent().getClassName());

		AgreeServiceActivity agreement = Robolectric.buildActivity(AgreeServiceActivity.class, next).setup().get();
		WebView web = (WebView) agreement.findViewById(R.id.webtest_wb);
		// The URL is loaded only once the server's reply arrives on the main looper, so the test
		// waits until the WebView has loaded something.
		assertTrue(StubServerApp.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
		assertEquals("http://app.example:8071/docs/upload/agreement/agreement.html", shadowOf(web).getLastLoadedUrl());
	}
}
