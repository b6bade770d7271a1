/*
 * Sends a new bank card (bank name, sub-bank and card number) to the server's bank_card_add
 * endpoint. The reply is handed to a ResultProcess, which reads it into an AddBankCardModel.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.mode.AddBankCardModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.ResultProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Binds a new bank card to the doctor; the reply is posted as an AddBankCardModel.
 */
public class AddBankCardTask extends ApiTask {

	/**
	 * Set once in the constructor and sent unchanged by doRequest.
	 */
	private final String bankName;
	private final String subBank;
	private final String cardNumber;

	public AddBankCardTask(Context context, String bankName, String subBank, String cardNumber) {
		super(context);
		this.bankName = bankName;
		this.subBank = subBank;
		this.cardNumber = cardNumber;
	}

	@Override
	protected IProcess getProcess() {
		// ResultProcess is given the model class that the reply is parsed into.
		return new ResultProcess(mContext, AddBankCardModel.class);
	}

	@Override
	protected void doRequest() {
		// The three card fields are added on top of the common parameters that getRequestParams
		// returns.
		RequestParams params = getRequestParams();
		params.put("bankname", bankName);
		params.put("subbank", subBank);
		// The card number is sent under the key "banknumber".
		params.put("banknumber", cardNumber);
		httpClient.post(getUrl("bank_card_add"), params, this);
	}
}
