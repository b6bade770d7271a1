package com.evrovik.doctor.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evrovik.doctor.R;

/**
 * Asks for a price of one's own, in whole yuan from 1 to 9999. Confirming a valid price tells the
 * listener and closes the dialog; anything else is refused with a toast and the dialog stays.
 */
public class ConsultPriceDialog extends Dialog implements View.OnClickListener {

	private static final int MAX_PRICE = 9999;

	private final EditText priceEdit;
	private final ConfirmListener<String> listener;

	public ConsultPriceDialog(Activity activity, ConfirmListener<String> listener) {
		super(activity);
		this.listener = listener;
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		priceEdit = new EditText(activity);
		priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		Button okButton = new Button(activity);
		okButton.setText(R.string.str_ok);
		okButton.setOnClickListener(this);
		layout.addView(priceEdit);
		layout.addView(okButton);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		String text = priceEdit.getText().toString().trim();
		int price;
		try {
			price = Integer.parseInt(text);
		} catch (NumberFormatException e) {
			price = 0;
		}
		if (price < 1 || price > MAX_PRICE) {
			Toast.makeText(getContext(), "请输入1到" + MAX_PRICE + "元的整数价格", Toast.LENGTH_SHORT).show();
			return;
		}
		listener.onConfirm(String.valueOf(price));
		dismiss();
	}

	public interface ConfirmListener<T> {
		public void onConfirm(T data);
	}

	/** Told a number picked for a form field. */
	public interface NumberPickListener {
		public void onNumberPicked(String number);
	}
}
