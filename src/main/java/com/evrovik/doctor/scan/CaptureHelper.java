package com.evrovik.doctor.scan;

import android.graphics.Bitmap;
import android.os.Handler;

import com.evrovik.doctor.activity.MyQRActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scanning for MyQRActivity: from onResume on it reads a preview frame from the camera
 * (CameraStandIn) every half second and hands the first QR code found to the screen's
 * handleDecode. The screen calls onActivity when it handles a code; reading then stops until the
 * next onResume, and it stops for good when the screen finishes.
 */
public class CaptureHelper {

	private static final long FRAME_INTERVAL = 500;

	private final MyQRActivity activity;
	private final Handler handler = new Handler();
	private boolean scanning;

	private final Runnable readFrame = new Runnable() {
		@Override
		public void run() {
			if (!scanning || activity.isFinishing()) {
				scanning = false;
				return;
			}
			Bitmap frame = CameraStandIn.frame();
			Result result = frame == null ? null : decode(frame);
			if (result != null && result.getText().trim().length() > 0) {
				activity.handleDecode(result, null);
			} else {
				handler.postDelayed(this, FRAME_INTERVAL);
			}
		}
	};

	public CaptureHelper(MyQRActivity activity) {
		this.activity = activity;
	}

	public void onResume() {
		scanning = true;
		handler.removeCallbacks(readFrame);
		handler.post(readFrame);
	}

	/** A code was handled: no more frames are read until the screen resumes again. */
	public void onActivity() {
		scanning = false;
		handler.removeCallbacks(readFrame);
	}

	private static Result decode(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(width, height, pixels)));
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			return new QRCodeReader().decode(binaryBitmap, hints);
		} catch (ReaderException e) {
			return null;
		}
	}
}
