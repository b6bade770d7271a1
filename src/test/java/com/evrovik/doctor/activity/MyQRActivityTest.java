/*
 * Checks two sides of MyQRActivity against the stub server. The first is the card: its profile
 * fields, and a QR bitmap that CaptureActivity.decode reads back to a link ending in
 * doctorid=1001. The second is scanning: a QR image given to CameraStandIn makes the screen add
 * patient 2004 and start PatientDetailsActivity. Native graphics mode gives Bitmap real pixels,
 * which both drawing and decoding need. CameraStandIn is given null at the end so the image does
 * not stay in place.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.dao.NewPatient;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The doctor's QR card, drawn from the server's data; a patient's code held to the camera adds the patient. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyQRActivityTest {

	/**
	 * Encodes the text with ZXing's QRCodeWriter into a 200 by 200 matrix and paints it onto a
	 * white bitmap of the same size, turning each pixel whose matrix cell is set to black.
	 */
	private static Bitmap code(String text) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 200; y++)
				if (matrix.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
		return bitmap;
	}

	@Test
	public void showsTheCardAndAddsAScannedPatient() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		MyQRActivity activity = Robolectric.buildActivity(MyQRActivity.class).setup().get();

		// The card: the profile from the server, and a QR code leading to this doctor.
		assertTrue(StubServerApp.waitFor(() -> "市第一人民医院".equals(((TextView) activity.findViewById(R.id.tv_hospital)).getText().toString())));
		assertEquals("王明", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
		ImageView qr = (ImageView) activity.findViewById(R.id.img_only);
		assertTrue(StubServerApp.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable));
		// The decoder reads the real pixels of the drawn code, so this checks what the code says
		// and not only that an image is there.
		String card = CaptureActivity.decode(((BitmapDrawable) qr.getDrawable()).getBitmap());
		assertTrue(card, card.endsWith("doctorid=1001"));

		// 赵磊 (2004) holds up his own code: he is added and his details open.
		CameraStandIn.show(code("2004"));
		// Moves the main looper forward one second of virtual time, so the work set off by the
		// camera image can run.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// peek leaves the intent queued, so the next line can still take it.
		assertTrue(StubServerApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(PatientDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("2004", ((NewPatient) details.getSerializableExtra(PatientDetailsActivity.EXTRA_PATIENT)).getPatientuserid());
		CameraStandIn.show(null);
	}
}
