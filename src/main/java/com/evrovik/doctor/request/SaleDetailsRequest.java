package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.SaleDetailsProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Loads one income order: its patient and the steps it went through; the reply is posted as a
 * SaleDetailsModel.
 */
public class SaleDetailsRequest extends ApiTask {

	private final long orderId;

	public SaleDetailsRequest(Context context, long orderId) {
		super(context);
		this.orderId = orderId;
	}

	@Override
	protected IProcess getProcess() {
		return new SaleDetailsProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("orderId", String.valueOf(orderId));
		httpClient.post(getUrl("income_order_info"), params, this);
	}
}
