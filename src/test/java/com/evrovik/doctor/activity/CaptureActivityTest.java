package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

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
    public void readsThePatientIdFromAQrCodePicture() throws Exception {
        BitMatrix qr = new QRCodeWriter().encode("patient-42", BarcodeFormat.QR_CODE, 200, 200);

        assertEquals("patient-42", CaptureActivity.decode(picture(qr, 200)));
    }

    @Test
    public void aPictureWithoutQrCodeGivesNothing() {
        assertNull(CaptureActivity.decode(picture(null, 200)));
    }
}
