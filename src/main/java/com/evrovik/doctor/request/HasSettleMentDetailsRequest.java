/*
 * Fetches one settlement's totals by sending its id; SettleMentDetailsProcess reads the reply, and
 * the task passes itself as the response handler.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.SettleMentDetailsProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Loads the totals of one settlement; the reply is posted as a HasSettleMentDetailsModel.
 */
public class HasSettleMentDetailsRequest extends ApiTask {

	private final long settlementId;

	public HasSettleMentDetailsRequest(Context context, long settlementId) {
		super(context);
		this.settlementId = settlementId;
	}

	@Override
	protected IProcess getProcess() {
		return new SettleMentDetailsProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		// The id goes as decimal text under the lowercase key settlementid, so 42 is sent as "42".
		params.put("settlementid", String.valueOf(settlementId));
		httpClient.post(getUrl("settlement_info"), params, this);
	}
}
