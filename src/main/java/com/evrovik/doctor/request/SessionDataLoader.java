package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.PatientFreeFlupProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Loads the free follow-up state of the chat session with one patient (the IM account is the
 * patient's user id); the reply is posted as a PatientDeailsModel of the given type.
 */
public class SessionDataLoader extends ApiTask {

	private String account;
	private String type;

	public SessionDataLoader(Context context, String account, String type) {
		super(context);
		this.account = account;
		this.type = type;
	}

	@Override
	protected IProcess getProcess() {
		return new PatientFreeFlupProcess(mContext, type);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("patientuserid", account);
		httpClient.post(getUrl("free_flup_patient"), params, this);
	}
}
