/*
 * Builds its layout in code in the constructor, an edit field above an OK button. The OK click is
 * the only place the listener is called, so a dialog closed any other way reports nothing.
 */
package com.evrovik.doctor.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evrovik.doctor.R;

/**
 * Edits a note of at most maxLength characters, starting from the current one; confirming hands
 * the text to the listener and closes the dialog.
 */
public class PatientRemarksDialog extends Dialog implements View.OnClickListener {

	private final EditText remarksEdit;
	private final MyDialogListener listener;

	public PatientRemarksDialog(Context context, String remarks, int maxLength, MyDialogListener listener) {
		super(context);
		this.listener = listener;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		remarksEdit = new EditText(context);
		// The filter is set before the starting text, so it also cuts that text: with maxLength
		// 50, a 60-character note shows as its first 50.
		remarksEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		remarksEdit.setText(remarks);
		Button okButton = new Button(context);
		okButton.setText(R.string.str_ok);
		okButton.setOnClickListener(this);
		layout.addView(remarksEdit);
		layout.addView(okButton);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		// The text is trimmed, so an all-space note is reported as "". The listener runs before
		// the dialog is dismissed.
		listener.getMessage(remarksEdit.getText().toString().trim());
		dismiss();
	}

	public interface MyDialogListener {
		public void getMessage(String msg);
	}
}
