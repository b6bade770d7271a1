package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.mode.ClearSettleMentDetailsListModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.SettleMentListProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Loads a page of the orders of one settlement after the given row id (0 for the first page); the
 * reply is posted as a ClearSettleMentDetailsListModel.
 */
public class ClearSettleMentRequest extends ApiTask {

	private final long recordId;
	private final long settlementId;

	public ClearSettleMentRequest(Context context, long recordId, long settlementId) {
		super(context);
		this.recordId = recordId;
		this.settlementId = settlementId;
	}

	@Override
	protected IProcess getProcess() {
		return new SettleMentListProcess(mContext, ClearSettleMentDetailsListModel.class);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("recordid", String.valueOf(recordId));
		params.put("settlementid", String.valueOf(settlementId));
		httpClient.post(getUrl("settlement_orders"), params, this);
	}
}
