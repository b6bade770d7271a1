/*
 * Builds one class_save post from the forum id plus every non-null entry of values, and has
 * ResultProcess parse the reply into a StartClassModel.
 */
package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.mode.StartClassModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.ResultProcess;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a class (forum id 0) or changes one; values left null are not sent. The reply is posted
 * as a StartClassModel.
 */
public class ClassUpdateTask extends ApiTask {

	private final long forumId;
	private final HashMap<String, Object> values;

	public ClassUpdateTask(Context context, long forumId, HashMap<String, Object> values) {
		super(context);
		this.forumId = forumId;
		this.values = values;
	}

	@Override
	protected IProcess getProcess() {
		return new ResultProcess(mContext, StartClassModel.class);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("forumid", String.valueOf(forumId));
		// Each value goes out as its String.valueOf text, so Integer 30 is sent as "30". A null
		// entry is skipped instead of being sent as "null"; for example, {title=X, price=null}
		// sends only forumid and title.
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			if (entry.getValue() != null) {
				params.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		httpClient.post(getUrl("class_save"), params, this);
	}
}
