package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.mode.OnlineConsultReplyModel;
import com.evrovik.doctor.mode.SearchOnlineConsultModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.ResultProcess;
import com.loopj.android.http.RequestParams;

/**
 * Marks an online consult as answered by the doctor (onlineaskid and onlineaskreply of the model);
 * the reply is posted as an OnlineConsultReplyModel.
 */
public class ConsultReplyRequest extends ApiTask {

	private SearchOnlineConsultModel model;

	public ConsultReplyRequest(Context context, SearchOnlineConsultModel model) {
		super(context);
		this.model = model;
	}

	@Override
	protected IProcess getProcess() {
		return new ResultProcess(mContext, OnlineConsultReplyModel.class);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("onlineaskid", model.getOnlineaskid());
		params.put("onlineaskreply", model.getOnlineaskreply());
		httpClient.post(getUrl("online_consult_reply"), params, this);
	}
}
