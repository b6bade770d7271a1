package com.evrovik.doctor.loader;

import android.content.Context;

import com.evrovik.doctor.request.process.EvaluateProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Loads one page (10 rows, page 0 first) of the evaluations patients gave a doctor; the reply is
 * posted as a DoctorEvaluateModel.
 */
public class EvaluateLoader extends ApiTask {

	private static final int PAGE_SIZE = 10;

	private String doctorId;
	private int page;

	public EvaluateLoader(Context context, String doctorId, int page) {
		super(context);
		this.doctorId = doctorId;
		this.page = page;
	}

	@Override
	protected IProcess getProcess() {
		return new EvaluateProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("doctorid", doctorId);
		params.put("start", page * PAGE_SIZE);
		params.put("length", PAGE_SIZE);
		httpClient.post(getUrl("doctor_evaluate_list"), params, this);
	}
}
