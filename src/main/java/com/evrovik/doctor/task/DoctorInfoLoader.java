package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.QRCodeProcess;
import com.loopj.android.http.RequestParams;

/**
 * Loads the logged-in doctor's QR business card text; the reply is posted as a QRCodeModel.
 */
public class DoctorInfoLoader extends ApiTask {

	public DoctorInfoLoader(Context context) {
		super(context);
	}

	@Override
	protected IProcess getProcess() {
		return new QRCodeProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		httpClient.post(getUrl("doctor_qrcode_url"), params, this);
	}

	public void stop() {
		cancel();
	}
}
