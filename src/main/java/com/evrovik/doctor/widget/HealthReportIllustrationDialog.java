package com.evrovik.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.evrovik.doctor.R;

/**
 * Explains how to read the weekly health report: the morning and evening PEF lines and the
 * symptom counts of the week. The button closes it.
 */
public class HealthReportIllustrationDialog extends Dialog {

	public HealthReportIllustrationDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_health_report_illustration);
		setCanceledOnTouchOutside(true);
		findViewById(R.id.illustration_close_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
