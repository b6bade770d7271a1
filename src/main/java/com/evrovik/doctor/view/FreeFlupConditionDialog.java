/*
 * The constructors only store the starting status, value, listener and tip flag, and the
 * four-argument one passes tip as false. onCreate inflates the layout and applies them. onClick
 * checks the radio group and the trimmed text before it builds a FreeFlupCondition.
 */
package com.evrovik.doctor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.FreeFlupCondition;
import com.evrovik.doctor.util.ToastUtils;

/**
 * Picks a free follow-up condition: by days ("0") or by messages ("1"), and the limit, starting from
 * the given ones. With tip set, a notice above tells that the patient can no longer send messages.
 * Confirming a complete pick hands it to the listener and closes the dialog.
 */
public class FreeFlupConditionDialog extends Dialog implements View.OnClickListener {

	public interface OnConditionChangedListener {
		void onConditionChecked(FreeFlupCondition freeFlupCondition);
	}

	private String freestatus;
	private String freevalue;
	private OnConditionChangedListener listener;
	private boolean tip;
	private RadioGroup conditionGroup;
	private EditText valueEdit;

	public FreeFlupConditionDialog(Context context, String freestatus, String freevalue,
			OnConditionChangedListener listener) {
		this(context, freestatus, freevalue, listener, false);
	}

	public FreeFlupConditionDialog(Context context, String freestatus, String freevalue,
			OnConditionChangedListener listener, boolean tip) {
		super(context);
		this.freestatus = freestatus;
		this.freevalue = freevalue;
		this.listener = listener;
		this.tip = tip;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_freeflup_condition);
		findViewById(R.id.tv_freeFlupTip).setVisibility(tip ? View.VISIBLE : View.GONE);
		conditionGroup = (RadioGroup) findViewById(R.id.rg_freeFlupCondition);
		valueEdit = (EditText) findViewById(R.id.et_freeFlupValue);
		// A status other than "0" or "1", null included, leaves no button checked, so confirming
		// fails the check in onClick until one is picked.
		if ("0".equals(freestatus)) {
			conditionGroup.check(R.id.rb_freeFlupDays);
		} else if ("1".equals(freestatus)) {
			conditionGroup.check(R.id.rb_freeFlupNums);
		}
		// A null value leaves the field as the layout defines it.
		if (freevalue != null) {
			valueEdit.setText(freevalue);
		}
		((TextView) findViewById(R.id.btn_freeFlupConfirm)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int checked = conditionGroup.getCheckedRadioButtonId();
		String value = valueEdit.getText().toString().trim();
		// NO_ID means no radio button is checked. A value of only spaces counts as empty after the
		// trim, and the dialog stays open after the toast.
		if (checked == View.NO_ID || TextUtils.isEmpty(value)) {
			ToastUtils.show(getContext(), getContext().getString(R.string.flup_condition_empty));
			return;
		}
		dismiss();
		// Any checked id other than the days button maps to "1", so the nums button gives status
		// "1". The value is passed on as the typed text and is not parsed as a number.
		listener.onConditionChecked(new FreeFlupCondition(checked == R.id.rb_freeFlupDays ? "0" : "1", value));
	}
}
