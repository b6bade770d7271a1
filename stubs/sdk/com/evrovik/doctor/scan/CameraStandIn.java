package com.evrovik.doctor.scan;

import android.graphics.Bitmap;

/**
 * Stand-in for the device camera that the QR scanner (activity.CaptureActivity) looks through.
 * There is no camera here: a test or a run puts the picture the camera would see with
 * show(Bitmap), and the scanner reads it as its preview frame until another picture is shown
 * (show(null) takes it away).
 */
public final class CameraStandIn {

	private static Bitmap picture;

	private CameraStandIn() {
	}

	public static synchronized void show(Bitmap bitmap) {
		picture = bitmap;
	}

	/**
	 * The current preview frame, or null while the camera sees nothing.
	 */
	public static synchronized Bitmap frame() {
		return picture;
	}
}
