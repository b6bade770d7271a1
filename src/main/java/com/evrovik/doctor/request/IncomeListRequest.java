package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.mode.UnSettleMentModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.SettleMentListProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Loads the doctor's income orders, newest first: type 1 asks only for those not settled yet, any
 * other type for all. The reply is posted as an UnSettleMentModel carrying the type.
 */
public class IncomeListRequest extends ApiTask {

	private final int type;

	public IncomeListRequest(Context context, int type) {
		super(context);
		this.type = type;
	}

	@Override
	protected IProcess getProcess() {
		return new SettleMentListProcess(mContext, UnSettleMentModel.class, type);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		if (type == 1) {
			params.put("state", "1");
		}
		params.put("start", "0");
		params.put("limit", "50");
		httpClient.post(getUrl("income_list"), params, this);
	}
}
