/*
 * Fetches the first page of proper-medication pieces, a fixed window of offset 0 and length 50,
 * and hands the reply to RightMedicineProcess.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.RightMedicineProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Loads the proper-medication pieces; the reply is a RightMedicineModel.
 */
public class RightMedicationListRequest extends ApiTask {

	public RightMedicationListRequest(Context context) {
		super(context);
	}

	@Override
	protected IProcess getProcess() {
		return new RightMedicineProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		// Only one page is asked for: start never moves from 0, so items past the 50th are not
		// fetched.
		params.put("start", 0);
		params.put("length", 50);
		httpClient.post(getUrl("right_medication_list"), params, this);
	}
}
