package com.evrovik.doctor.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Price dialog of CreateClassActivity closed: with no charge picked, neither charge button stays marked.
 */
public class PriceDismissListener implements DialogInterface.OnDismissListener {

	private final CreateClassActivity activity;

	public PriceDismissListener(CreateClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (TextUtils.isEmpty(activity.chargeType)) {
			activity.resetChargeButtons();
		}
	}
}
