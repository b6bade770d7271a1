package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.mode.ChooseBankListModel;
import com.evrovik.doctor.request.process.BankListProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.loopj.android.http.RequestParams;

/**
 * Loads the banks a card can be opened at; the reply is posted as a ChooseBankListModel.
 */
public class BankListPresenter extends ApiTask {

	public BankListPresenter(Context context) {
		super(context);
	}

	@Override
	protected IProcess getProcess() {
		return new BankListProcess(mContext, ChooseBankListModel.class);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		httpClient.post(getUrl("bank_list"), params, this);
	}
}
