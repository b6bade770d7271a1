package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.ClinicListProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Loads the doctor's clinics and their visiting hours; the reply is posted as a ClinicModel.
 */
public class DialogHelper extends ApiTask {

	public DialogHelper(Context context) {
		super(context);
	}

	@Override
	protected IProcess getProcess() {
		return new ClinicListProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		httpClient.post(getUrl("clinic_list"), params, this);
	}
}
