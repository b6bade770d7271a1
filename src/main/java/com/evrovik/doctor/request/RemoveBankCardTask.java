package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.mode.BankData;
import com.evrovik.doctor.mode.RemoveBindCardModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.ResultProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Unbinds one of the doctor's bank cards; the reply is posted as a RemoveBindCardModel.
 */
public class RemoveBankCardTask extends ApiTask {

	private final BankData bank;

	public RemoveBankCardTask(Context context, BankData bank) {
		super(context);
		this.bank = bank;
	}

	@Override
	protected IProcess getProcess() {
		return new ResultProcess(mContext, RemoveBindCardModel.class);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("bindcardid", String.valueOf(bank.getBindcardid()));
		httpClient.post(getUrl("bank_card_remove"), params, this);
	}

	/** Drops the request when its screen closes. */
	public void stop() {
		cancel();
	}
}
