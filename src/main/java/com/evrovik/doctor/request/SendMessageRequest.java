package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.RequestSuccessProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * Sends a text message in the doctor's name to a patient's phone (fields phonenumber and
 * doctorname); the outcome is posted as a RequestSuccessModel.
 */
public class SendMessageRequest extends ApiTask {

	private Map<String, Object> fields;

	public SendMessageRequest(Context context, Map<String, Object> fields) {
		super(context);
		this.fields = fields;
	}

	@Override
	protected IProcess getProcess() {
		return new RequestSuccessProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		for (Map.Entry<String, Object> field : fields.entrySet()) {
			params.put(field.getKey(), field.getValue());
		}
		httpClient.post(getUrl("patient_send_message"), params, this);
	}
}
