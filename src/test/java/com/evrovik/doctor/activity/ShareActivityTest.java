/*
 * Opens the me tab of MainActivity for a logged-in doctor with full info, follows its share row to
 * ShareActivity and taps the Qzone icon. The last ShareAction built is then checked for its
 * platform, target link and title, and for having no media, along with the success toast.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Me → share the app hands the app's link to the share SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class ShareActivityTest {

	@Test
	public void sharingTheAppHandsItsLinkToTheChosenPlatform() throws Exception {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		pUtil.saveString("userId", "1001");
		pUtil.saveBoolean("HASFULLINFO", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tabBar_btn5).performClick();
		// The share row belongs to the me tab's content, so it exists only once that tab has been
		// shown; hence the wait.
		assertTrue(StubServerApp.waitFor(() -> main.findViewById(R.id.share_rl) != null));
		main.findViewById(R.id.share_rl).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());

		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
		share.findViewById(R.id.qq_qzone_iv).performClick();
		// Reads back the share request the tap produced instead of going through a real platform.
		ShareAction shared = ShareAction.last();
		assertEquals(SHARE_MEDIA.QZONE, shared.getPlatform());
		assertEquals("http://share-site.example", shared.getTargetUrl());
		assertEquals("费医生", shared.getTitle());
		assertNull(shared.getMedia());
		// The toast is read at once with no wait, so success is reported before the click returns.
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}
}
