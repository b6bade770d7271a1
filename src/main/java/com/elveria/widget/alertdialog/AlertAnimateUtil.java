/*
 * Maps a gravity and a direction to a slide or fade animation resource, returning -1 for any
 * gravity other than bottom or center.
 */
package com.elveria.widget.alertdialog;

import android.view.Gravity;

import com.elveria.R;

public class AlertAnimateUtil {

    private static final int INVALID = -1;


    static int getAnimationResource(int gravity, boolean isInAnimation) {
        int result;

        switch (gravity) {

            case Gravity.BOTTOM:
                result = isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
                break;
            case Gravity.CENTER:
                result = isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
                break;

            // The switch matches exact values, so combined flags such as BOTTOM with
            // CENTER_HORIZONTAL land here.
            default:
                result = INVALID;
        }

        return result;
    }
}
