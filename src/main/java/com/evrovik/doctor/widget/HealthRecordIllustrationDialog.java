package com.evrovik.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.evrovik.doctor.R;

/**
 * Explains how to read the health-record charts: the morning and evening PEF lines, the 80% and
 * 60% reference lines and the variability marks. The button closes it.
 */
public class HealthRecordIllustrationDialog extends Dialog {

	public HealthRecordIllustrationDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.core_dialog_health_record_illustration);
		setCanceledOnTouchOutside(true);
		findViewById(R.id.illustration_close_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
