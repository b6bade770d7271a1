/*
 * Walks the scan flow from MainActivity's second tab, whose header left button starts
 * CaptureActivity, and feeds the scanner frames through CameraStandIn.show. A frame with no code
 * must leave the scanner open with nothing started. A frame holding a QR code for patient id
 * "2004" must finish the scanner without starting another screen, after which the Patients list
 * reloads with that patient's card marked as linked. The frame is reset to null at the end, so
 * later tests see no leftover picture.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.scan.CameraStandIn;
import com.evrovik.doctor.util.PUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The Patients header's scan action; a patient's QR code in front of the camera links the patient. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class CaptureActivityTest {

	/**
	 * Draws a BitMatrix as black pixels on a white size-by-size bitmap; a null matrix gives a
	 * plain white picture, used as the frame without a code. Every x and y below size is read, so
	 * the matrix must be at least size by size, as the 200 by 200 encoding below is.
	 */
	private static Bitmap picture(BitMatrix matrix, int size) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		for (int x = 0; x < size; x++) {
			for (int y = 0; y < size; y++) {
				if (matrix != null && matrix.get(x, y)) {
					bitmap.setPixel(x, y, Color.BLACK);
				}
			}
		}
		return bitmap;
	}

	@Test
	public void scanningAPatientsQrCodeLinksThePatient() throws Exception {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		pUtil.saveString("userId", "1001");
		pUtil.saveInt("authentication", 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tabBar_btn2).performClick();
		// Runs the pending main-thread work of the tab switch, so the header view exists before
		// its button is looked up.
		ShadowLooper.idleMainLooper();
		StubServerApp.tappable(MainActivity.getHeaderView().findViewById(R.id.left_btn_tv)).performClick();
		Intent scan = shadowOf(main).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

		// A picture without a code: the scanner keeps looking.
		CameraStandIn.show(picture(null, 200));
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		// One simulated second of main-looper time gives the scanner time to try decoding; nothing
		// started and no finishing afterwards show that it kept looking.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull(shadowOf(capture).getNextStartedActivity());
		assertFalse(capture.isFinishing());

		// 赵磊 (2004) holds up his QR code: he is linked at once and the scanner goes back to the Patients tab.
		CameraStandIn.show(picture(new QRCodeWriter().encode("2004", BarcodeFormat.QR_CODE, 200, 200), 200));
		// The scanner is already running, so the new frame is picked up by a later decode on the
		// same activity rather than by building it again.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(StubServerApp.waitFor(capture::isFinishing));
		// No new activity: the scanner returns by finishing, not by opening the Patients screen
		// again.
		assertNull(shadowOf(capture).getNextStartedActivity());

		// The Patients tab reloads from the server and shows his card, linked.
		ListView list = PatientListRows.list(main);
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(list, "赵磊") != null));
		View card = PatientListRows.row(list, "赵磊");
		assertEquals("已关联", ((TextView) card.findViewById(R.id.relate_state)).getText());
		assertEquals("咳嗽变异性哮喘", ((TextView) card.findViewById(R.id.symptom_tv)).getText().toString());
		// Cleared so that a later test does not scan this code.
		CameraStandIn.show(null);
	}
}
