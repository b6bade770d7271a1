package com.evrovik.doctor.widget;

import android.app.Dialog;
import android.content.Context;

import com.evrovik.doctor.R;

/**
 * Small modal spinner shown while a request or upload runs: createDialog, then show and dismiss.
 */
public class ProgressDialog extends Dialog {

    private ProgressDialog(Context context) {
        super(context, R.style.helpers_progress_dialog);
        setContentView(R.layout.helpers_progress_dialog);
        setCanceledOnTouchOutside(false);
    }

    public static ProgressDialog createDialog(Context context) {
        return new ProgressDialog(context);
    }
}
