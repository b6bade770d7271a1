package com.evrovik.doctor.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evrovik.doctor.R;

/**
 * Picks how a class is charged: patient pricing (charge type "1"), or a fixed price in whole yuan
 * from 1 to 9999 (charge type "0"). A pick tells the listener and closes the dialog; a price out
 * of range is refused with a toast.
 */
public class PriceDialog extends Dialog implements View.OnClickListener {

	private static final int MAX_PRICE = 9999;

	private final EditText priceEdit;
	private final Button patientButton;
	private final PriceDialogListener listener;
	private View.OnClickListener confirmListener;

	public PriceDialog(Context context, String chargeType, String price, PriceDialogListener listener) {
		super(context);
		this.listener = listener;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		patientButton = new Button(context);
		patientButton.setText("患者定价");
		patientButton.setOnClickListener(this);
		priceEdit = new EditText(context);
		priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		if ("0".equals(chargeType) && price != null) {
			priceEdit.setText(price);
		}
		Button okButton = new Button(context);
		okButton.setText(R.string.str_ok);
		okButton.setOnClickListener(this);
		layout.addView(patientButton);
		layout.addView(priceEdit);
		layout.addView(okButton);
		setContentView(layout);
	}

	public void setConfirmListener(View.OnClickListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public void onClick(View v) {
		if (v == patientButton) {
			listener.onPriceSet("1", null);
			dismiss();
			return;
		}
		int price;
		try {
			price = Integer.parseInt(priceEdit.getText().toString().trim());
		} catch (NumberFormatException e) {
			price = 0;
		}
		if (price < 1 || price > MAX_PRICE) {
			Toast.makeText(getContext(), "请输入1到" + MAX_PRICE + "元的整数价格", Toast.LENGTH_SHORT).show();
			return;
		}
		if (confirmListener != null) {
			confirmListener.onClick(v);
		}
		listener.onPriceSet("0", String.valueOf(price));
		dismiss();
	}

	/** Told the charge type and price picked (price null for patient pricing). */
	public interface PriceDialogListener {
		public void onPriceSet(String chargeType, String price);
	}
}
