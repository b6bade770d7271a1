/*
 * Posts a stop-visit notice built from a caller-supplied map, copying each entry into the request
 * params; ResultProcess reads the reply into a CreateStopVisitModel.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.mode.CreateStopVisitModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.ResultProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * Publishes a stop-visit notice (starttime, endtime in epoch milliseconds, reason); the outcome is
 * posted as a CreateStopVisitModel.
 */
public class CreateStopVisitRequest extends ApiTask {

	/**
	 * Keys are sent as given, so the caller must use the server's names; no key is checked or
	 * added here.
	 */
	private Map<String, Object> fields;

	public CreateStopVisitRequest(Context context, Map<String, Object> fields) {
		super(context);
		this.fields = fields;
	}

	@Override
	protected IProcess getProcess() {
		return new ResultProcess(mContext, CreateStopVisitModel.class);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		for (Map.Entry<String, Object> field : fields.entrySet()) {
			// String.valueOf turns each value into text, so a Long 5 goes as "5" and a null value
			// goes as the string "null".
			params.put(field.getKey(), String.valueOf(field.getValue()));
		}
		httpClient.post(getUrl("stop_visit_create"), params, this);
	}
}
