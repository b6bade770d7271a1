package com.evrovik.doctor.scan;

import android.os.Handler;

/**
 * The handler of the scanning screen's decode messages (MyQRActivity keeps a field of this type
 * and hands it out through getScanHandler); the frames themselves are read by CaptureHelper.
 */
public class ScanHandler extends Handler {
}
