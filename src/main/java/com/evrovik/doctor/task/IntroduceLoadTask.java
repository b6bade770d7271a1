package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.ServiceIntroduceProcess;
import com.loopj.android.http.RequestParams;

/**
 * Loads the introductions of one type ("0" services, "1" patient education, "2" follow-up, "3"
 * consultation): posts the copy kept from the last load first (isLocal), then the server's list,
 * each as a ServiceIntroduceModel.
 */
public class IntroduceLoadTask extends ApiTask {

	private final String type;

	public IntroduceLoadTask(Context context, String type) {
		super(context);
		this.type = type;
	}

	@Override
	public void execute() {
		executeInLocal();
		super.execute();
	}

	@Override
	protected IProcess getProcess() {
		return new ServiceIntroduceProcess(mContext, type);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("type", type);
		httpClient.post(getUrl("service_introduce_list"), params, this);
	}
}
