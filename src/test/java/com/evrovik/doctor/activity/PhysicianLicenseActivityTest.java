/*
 * Drives the licence screen end to end for account 1001. Two PNG files are written to the public
 * Pictures folder so the image picker has something to list. The screen starts in its verified
 * view, and its commit button first switches to the form, then refuses to send without pictures.
 * Each picture slot starts MultiImageSelectorActivity for a result: the test builds that picker
 * from the captured intent, picks a grid item and feeds the result back. After a successful commit
 * the screen finishes, and a freshly built AuditResultActivity shows the pending-review state.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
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

/** A verified doctor replaces the licence with two pictures, which sends the account back to review. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class PhysicianLicenseActivityTest {

	@Test
	public void newLicencePicturesAreSubmittedAndPutTheDoctorBackToReview() throws Exception {
		// Saved before the activity is built, so the account is already in preferences when the
		// screen starts and loads.
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		for (String name : new String[] {"licence-front.png", "licence-back.png"}) {
			try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
				// An 8x8 ARGB bitmap compressed as PNG makes each file a real, decodable image,
				// and two files give the picker grid positions 0 and 1 used below.
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		PhysicianLicenseActivity licence = Robolectric.buildActivity(PhysicianLicenseActivity.class).setup().get();
		Button commit = (Button) licence.findViewById(R.id.btn_commit);
		// The seeded doctor is verified: the verified view first, its button opens the form.
		assertTrue(StubServerApp.waitFor(() -> licence.findViewById(R.id.ll_pass).getVisibility() == View.VISIBLE));
		assertEquals("重新提交认证", commit.getText().toString());
		click(commit);
		assertEquals(View.VISIBLE, licence.findViewById(R.id.ll_unPass).getVisibility());
		// Without both pictures nothing is sent.
		click(commit);
		assertEquals("请先添加执业证书照片", ShadowToast.getTextOfLatestToast());

		// With i = 0 the first slot gets grid item 0, and with i = 1 the second slot gets item 1,
		// so the two slots hold different files.
		for (int i = 0; i < 2; i++) {
			click(licence.findViewById(i == 0 ? R.id.choose_pic_first : R.id.choose_pic_second));
			// The slot click only starts the picker for a result, and that intent carries the
			// picker's options, so the picker is built from the same intent.
			ShadowActivity.IntentForResult pick = shadowOf(licence).getNextStartedActivityForResult();
			MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick.intent).setup().get();
			((GridView) picker.findViewById(R.id.mis_grid)).performItemClick(null, i, i);
			picker.findViewById(R.id.mis_commit).performClick();
			// Hands the picker's result code and result intent back to the licence screen, matched
			// to the original request intent, as if the picker had returned.
			shadowOf(licence).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		}
		assertEquals("更换照片", ((TextView) licence.findViewById(R.id.choose_pic_second)).getText().toString());
		click(commit);
		assertTrue(StubServerApp.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
		// The screen is checked as finishing only after the main looper runs 700 ms ahead, which
		// covers delayed main-thread work scheduled after the success toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		assertTrue(licence.isFinishing());

		// The server now keeps the doctor waiting for review, which the audit screen shows.
		AuditResultActivity audit = Robolectric.buildActivity(AuditResultActivity.class).setup().get();
		assertTrue(StubServerApp.waitFor(() -> "等待审核".equals(((TextView) audit.findViewById(R.id.tv_result)).getText().toString())));
		assertEquals("资料已提交，我们会尽快审核", ((TextView) audit.findViewById(R.id.tv_reason)).getText().toString());
	}

	/** A click, then the main looper runs so ButterKnife's click debounce lets the next one through. */
	private static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
