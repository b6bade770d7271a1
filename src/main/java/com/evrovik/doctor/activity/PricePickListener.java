package com.evrovik.doctor.activity;

import com.evrovik.doctor.view.PriceDialog;

/**
 * Takes the charge picked in PriceDialog (patient pricing, or a fixed price) into CreateClassActivity.
 */
public class PricePickListener implements PriceDialog.PriceDialogListener {

	private final CreateClassActivity activity;

	public PricePickListener(CreateClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPriceSet(String chargeType, String price) {
		activity.chargeType = chargeType;
		activity.price = price;
		if (CreateClassActivity.CHARGE_BY_PATIENT.equals(chargeType)) {
			activity.moneyText.setText("患者定价");
		} else {
			activity.moneyText.setText(price + "元");
		}
	}
}
