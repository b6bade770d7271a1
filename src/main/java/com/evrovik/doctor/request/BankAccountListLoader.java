/*
 * Asks the server for the doctor's bound bank cards: doRequest posts only the shared request
 * params, and the task itself handles the reply, which BankListProcess turns into the model class
 * it is given.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.mode.PaymentAccountModel;
import com.evrovik.doctor.request.process.BankListProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Loads the bank cards the doctor bound; the reply is posted as a PaymentAccountModel.
 */
public class BankAccountListLoader extends ApiTask {

	public BankAccountListLoader(Context context) {
		super(context);
	}

	@Override
	protected IProcess getProcess() {
		return new BankListProcess(mContext, PaymentAccountModel.class);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		// No fields are added beyond what getRequestParams supplies.
		httpClient.post(getUrl("bank_card_list"), params, this);
	}
}
