/*
 * Covers WelcomeActivity in two launch states chosen by the "isNeedShowWelcomePagers" preference.
 * On first launch two welcome pages are shown, and the enter button on the last page opens
 * MainActivity and clears that flag. On later launches the pages are skipped. The version check
 * then offers the stub server's newer version, and accepting downloads it to external storage,
 * where the file is compared byte for byte with the stub's copy.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Launch, welcome pages, version check and update offer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class WelcomeActivityTest {

	@Test
	public void firstLaunchShowsTwoWelcomePagesThenEntersMain() {
		// No preference is set yet, so the activity behaves as on a first launch.
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.welcome_pager);
		assertEquals(2, pager.getAdapter().getCount());

		pager.setCurrentItem(1);
		// A ViewPager keeps neighbouring pages as children, so every child's enter button is
		// checked and the one that is visible is kept.
		View enter = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View candidate = pager.getChildAt(i).findViewById(R.id.enter_iv);
			if (candidate.getVisibility() == View.VISIBLE) enter = candidate;
		}
		assertNotNull("the last page offers the way in", enter);
		enter.performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// The default of true passed here means the assertion passes only if false was actually
		// stored.
		assertFalse(PUtil.getInstance(activity).getBoolean("isNeedShowWelcomePagers", true));
	}

	@Test
	public void laterLaunchOffersTheServersNewerVersionAndDownloadsIt() throws Exception {
		// Clearing the flag skips the welcome pages and goes straight to the version check.
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveBoolean("isNeedShowWelcomePagers", false);
		// A mounted state is needed so the download can be written to external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

		// The stub server's current version (verCode 2, 1.1.0) is newer than the app's versionCode 1.
		assertTrue(StubServerApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1.0"));

		// The download goes to the stub server and completes; what it gets is no signed copy of this
		// app, so the app refuses it with its own message and goes on to the main screen instead of
		// the installer.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(StubServerApp.waitFor(() -> activity.isFinishing()));
		// The progress dialog must have reached 100 before the file is compared.
		assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
		// The file written under the external storage directory must match the stub server's file
		// exactly, which shows the download was written out in full.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/evrovik-doctor-1.1.0.apk")),
				Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "feedoctordoctor.apk").toPath()));
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
