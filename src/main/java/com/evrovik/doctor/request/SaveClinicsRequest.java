package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.mode.UpdateClassModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.ResultProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Saves all the doctor's clinics at once, given as a JSON array; the outcome is posted as an
 * UpdateClassModel.
 */
public class SaveClinicsRequest extends ApiTask {

	private String clinics;

	public SaveClinicsRequest(Context context, String clinics) {
		super(context);
		this.clinics = clinics;
	}

	@Override
	protected IProcess getProcess() {
		return new ResultProcess(mContext, UpdateClassModel.class);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("clinics", clinics);
		httpClient.post(getUrl("clinic_save"), params, this);
	}
}
