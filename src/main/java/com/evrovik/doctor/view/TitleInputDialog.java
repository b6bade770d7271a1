/*
 * The constructor builds the edit field and OK button in code and sets them as the content.
 * onClick reports the trimmed text, then dismisses.
 */
package com.evrovik.doctor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evrovik.doctor.R;

/**
 * Edits a schedule title, starting from the current one; confirming hands the text to the
 * listener and closes the dialog.
 */
public class TitleInputDialog extends Dialog implements View.OnClickListener {

	private final EditText titleEdit;
	private final MyDialogListener listener;

	public TitleInputDialog(Context context, String title, MyDialogListener listener) {
		super(context);
		this.listener = listener;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		titleEdit = new EditText(context);
		// A null title leaves the field empty.
		titleEdit.setText(title);
		Button okButton = new Button(context);
		okButton.setText(R.string.str_ok);
		okButton.setOnClickListener(this);
		layout.addView(titleEdit);
		layout.addView(okButton);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		// There is no length or emptiness check, so blank input reaches the listener as "".
		listener.getMessage(titleEdit.getText().toString().trim());
		dismiss();
	}

	public interface MyDialogListener {
		public void getMessage(String msg);
	}
}
