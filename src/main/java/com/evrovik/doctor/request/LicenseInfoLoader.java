package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.LicenseInfoProcess;
import com.evrovik.doctor.task.ApiTask;

/**
 * Loads the doctor's licence pictures and verification state; posted as a PhysicianLincenseInfoModel.
 */
public class LicenseInfoLoader extends ApiTask {

	public LicenseInfoLoader(Context context) {
		super(context);
	}

	@Override
	protected IProcess getProcess() {
		return new LicenseInfoProcess(mContext);
	}

	@Override
	protected void doRequest() {
		httpClient.post(getUrl("license_info"), getRequestParams(), this);
	}
}
