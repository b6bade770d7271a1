package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.MedicineWarehouseProcess;
import com.loopj.android.http.RequestParams;

/**
 * Loads the medicinal-material warehouse in one go; the reply is posted as a
 * MedicineWarehouseModel.
 */
public class MedicineListPresenter extends ApiTask {

	public MedicineListPresenter(Context context) {
		super(context);
	}

	@Override
	protected IProcess getProcess() {
		return new MedicineWarehouseProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		httpClient.post(getUrl("medicine_list"), params, this);
	}
}
