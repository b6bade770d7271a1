/*
 * Covers posting to the circle feed reached from MainActivity's third tab. logIn saves the same
 * userId, authentication level and full-info flag for both tests before any activity is built. The
 * photo test writes a PNG into the public pictures folder so that MultiImageSelectorActivity can
 * offer it, and hands the picker's result to CirclePublishActivity through receiveResult. It then
 * submits text, waits for the success toast and the delayed finish, and expects the feed to reload
 * from two posts to three, with the new post first and an uploaded image address. The empty-post
 * test submits with no text and checks the refusal toast while the screen stays open.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.adapter.CircleFoundAdapter;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Publish a circle post with a photo; an empty post is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class CirclePublishActivityTest {

	/**
	 * Called before any activity is built, so every activity in the test starts with these values
	 * already saved.
	 */
	private static void logIn() {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		pUtil.saveString("userId", "1001");
		pUtil.saveInt("authentication", 2);
		pUtil.saveBoolean("HASFULLINFO", true);
	}

	@Test
	public void postWithPhotoIsUploadedAndAppearsAtTheTopOfTheFeed() throws Exception {
		logIn();
		// A photo on the device, where the picker looks.
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// mkdirs returns false when the folder already exists, and that result is ignored; only
		// the folder's presence matters.
		pictures.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(pictures, "inhaler.png"))) {
			// A blank 8 by 8 bitmap written at quality 100; PNG is lossless, so the quality value
			// has no effect.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tabBar_btn3).performClick();
		// Advances the main looper by 200 ms after switching tabs, before circle_found_lv is
		// looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		ListView feed = ((PullToRefreshListView) main.findViewById(R.id.circle_found_lv)).getRefreshableView();
		CircleFoundAdapter posts = (CircleFoundAdapter) ((android.widget.HeaderViewListAdapter) feed.getAdapter())
				.getWrappedAdapter();
		assertTrue(StubServerApp.waitFor(() -> posts.getCount() == 2));

		StubServerApp.tappable(main.findViewById(R.id.right_btn_tv)).performClick();
		Intent toPublish = shadowOf(main).getNextStartedActivity();
		assertEquals(CirclePublishActivity.class.getName(), toPublish.getComponent().getClassName());
		CirclePublishActivity publish = Robolectric.buildActivity(CirclePublishActivity.class, toPublish).setup().get();

		StubServerApp.tappable(publish.findViewById(R.id.add_iv)).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
		MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick.intent).setup().get();
		((GridView) picker.findViewById(R.id.mis_grid)).performItemClick(null, 0, 0);
		picker.findViewById(R.id.mis_commit).performClick();
		// The picker's result code and intent are copied over by hand, because the two screens are
		// built separately.
		shadowOf(publish).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		((EditText) publish.findViewById(R.id.content_et)).setText("新到的储雾罐，欢迎试用");
		publish.findViewById(R.id.submit_btn).performClick();
		assertTrue(StubServerApp.waitFor(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast())));
		// Advances past the delay that follows the toast, after which the publish screen must be
		// finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		assertTrue(publish.isFinishing());

		// The feed reloads: the new post is first, with its uploaded picture.
		assertTrue(StubServerApp.waitFor(() -> posts.getCount() == 3));
		assertEquals("新到的储雾罐，欢迎试用", posts.getItem(0).getContent());
		// Only checks that the address contains the upload path, so the host and file name are
		// free to differ.
		assertTrue(posts.getItem(0).getImageUrls().contains("/julu/upload/"));
	}

	@Test
	public void emptyPostIsRefusedWithTheAppsMessage() {
		logIn();
		CirclePublishActivity publish = Robolectric.buildActivity(CirclePublishActivity.class).setup().get();
		publish.findViewById(R.id.submit_btn).performClick();
		// Read right after the click with no wait, so the refusal must be shown synchronously on
		// the click.
		assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
		// A refused post keeps the screen open for editing.
		assertFalse(publish.isFinishing());
	}
}
