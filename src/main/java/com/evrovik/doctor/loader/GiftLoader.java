package com.evrovik.doctor.loader;

import android.content.Context;

import com.evrovik.doctor.request.process.GiftProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Loads one page (10 rows, page 0 first) of the gifts patients sent a doctor; the reply is
 * posted as a MindWallModel.
 */
public class GiftLoader extends ApiTask {

	private static final int PAGE_SIZE = 10;

	private String doctorId;
	private int page;

	public GiftLoader(Context context, String doctorId, int page) {
		super(context);
		this.doctorId = doctorId;
		this.page = page;
	}

	@Override
	protected IProcess getProcess() {
		return new GiftProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("doctorid", doctorId);
		params.put("start", page * PAGE_SIZE);
		params.put("length", PAGE_SIZE);
		httpClient.post(getUrl("doctor_gift_list"), params, this);
	}
}
