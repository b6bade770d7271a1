package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.mode.SaveOnlineConsultModel;
import com.evrovik.doctor.mode.OpenOnlineConsultModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.ResultProcess;
import com.loopj.android.http.RequestParams;

/**
 * Saves the doctor's online consult settings (open or not and the price of one consult); the
 * reply is posted as a SaveOnlineConsultModel.
 */
public class SaveOnlineConsultRequest extends ApiTask {

	private OpenOnlineConsultModel model;

	public SaveOnlineConsultRequest(Context context, OpenOnlineConsultModel model) {
		super(context);
		this.model = model;
	}

	@Override
	protected IProcess getProcess() {
		return new ResultProcess(mContext, SaveOnlineConsultModel.class);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("isopen", model.getIsopen());
		params.put("serviceprice", model.getServiceprice());
		httpClient.post(getUrl("online_consult_save"), params, this);
	}
}
