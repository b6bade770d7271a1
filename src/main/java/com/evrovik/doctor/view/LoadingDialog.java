package com.evrovik.doctor.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinning wait dialog saying that work is going on; a back press dismisses it.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
		setMessage("加载中...");
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}
}
