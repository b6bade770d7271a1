/*
 * Fetches one medicinal material: the id given at construction is posted under medicationid, and
 * MedicineWarehouseProcess reads the reply.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.MedicineWarehouseProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Loads one medicinal material by its id; the reply is a MedicineWarehouseModel holding it.
 */
public class MedicineInfoRequest extends ApiTask {

	/**
	 * Kept from construction until doRequest runs, then sent unchanged as text.
	 */
	private String medicationid;

	public MedicineInfoRequest(Context context, String medicationid) {
		super(context);
		this.medicationid = medicationid;
	}

	@Override
	protected IProcess getProcess() {
		return new MedicineWarehouseProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("medicationid", medicationid);
		httpClient.post(getUrl("medicine_detail"), params, this);
	}
}
