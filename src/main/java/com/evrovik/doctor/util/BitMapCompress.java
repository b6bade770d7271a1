/*
 * Decodes an image file and JPEG-encodes it at falling quality until the data is no larger than
 * about 3 MB. It then writes that data to a new temporary file, which is returned.
 */
package com.evrovik.doctor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrovik.doctor.EvroVikApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import me.nereo.multi_image_selector.utils.FileUtils;

public class BitMapCompress {

    public static File compressImage(String fname) {
        Bitmap image = BitmapFactory.decodeFile(fname);
        // Holds the current JPEG encoding; it is reset before each retry so only the latest
        // attempt's bytes remain.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        File f1 = FileUtils.createTmpFile(EvroVikApplication.getContext());
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // With integer KB division the loop stops once length/1024 is at most 3072. Quality steps
        // down by 10 from 100, so the loop recompresses at most 10 times before options reaches 0
        // and it breaks.
        while (baos.toByteArray().length / 1024 > 3 * 1024) { // 循环判断如果压缩后图片是否大于3M,大于继续压缩
            baos.reset(); // 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);

            System.out.println("baos.toByteArray().length:"
                    + baos.toByteArray().length);

            options -= 10;// 每次都减少10
            if (options <= 0) {
                break;
            }
        }
        // On a write error f1 is deleted and null is returned.
        try {

            FileOutputStream fos = new FileOutputStream(f1);
            fos.write(baos.toByteArray());
            fos.close();

        } catch (IOException e) {
            f1.delete();
            return null;
        }

        int options1 = 100;
        File f = FileUtils.createTmpFile(EvroVikApplication.getContext());
        try {
            FileOutputStream fo = new FileOutputStream(f, false);
            image.compress(Bitmap.CompressFormat.JPEG, 100, fo);
            while (f.length() > 1024) {
                image.compress(Bitmap.CompressFormat.JPEG, options1, fo);
                fo.flush();
                options1 -= 10;
                if (options1 <= 0) {
                    break;
                }
            }
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The returned file is f1, which holds the bytes from the quality loop above.
        return f1;
    }
}
