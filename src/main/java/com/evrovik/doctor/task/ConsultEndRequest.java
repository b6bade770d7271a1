package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.request.process.ConsultStateProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.loopj.android.http.RequestParams;

/**
 * The doctor ends an online consult; the consult's new state is posted as a
 * SearchOnlineConsultModel.
 */
public class ConsultEndRequest extends ApiTask {

	private String consultId;

	public ConsultEndRequest(Context context, String consultId) {
		super(context);
		this.consultId = consultId;
	}

	@Override
	protected IProcess getProcess() {
		return new ConsultStateProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("onlineaskid", consultId);
		httpClient.post(getUrl("online_consult_end"), params, this);
	}
}
