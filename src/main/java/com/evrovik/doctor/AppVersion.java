/*
 * Builds a progress dialog once from the given context; update only shows that dialog.
 */
package com.evrovik.doctor;

import android.content.Context;

import com.evrovik.doctor.widget.ProgressDialog;

public class AppVersion {

	private Context mContext;
	private ProgressDialog dialog;

	public AppVersion(Context context) {
		this.mContext = context;
		dialog = ProgressDialog.createDialog(mContext);
	}

	public void update() {
		dialog.show();
	}

}
