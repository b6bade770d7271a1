/*
 * Forwards to View.postOnAnimation so the runnable runs on the next animation frame.
 */
package com.elveria.widget.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * 封装仅Android4.1以上（sdk >= 16）可用的方法
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }

}
