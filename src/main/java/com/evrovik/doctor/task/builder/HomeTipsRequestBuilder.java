package com.evrovik.doctor.task.builder;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.MainCarousePro;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the load of the home page's rolling items (the carousel); the reply is posted as a
 * MainCarouseModel.
 */
public class HomeTipsRequestBuilder {

	private final Context context;

	public HomeTipsRequestBuilder(Context context) {
		this.context = context;
	}

	/** Sends the params with a limit of items. */
	public ApiTask build(final HashMap<String, Object> params, final int limit) {
		return new ApiTask(context) {
			@Override
			protected IProcess getProcess() {
				return new MainCarousePro(mContext);
			}

			@Override
			protected void doRequest() {
				RequestParams requestParams = getRequestParams();
				for (Map.Entry<String, Object> e : params.entrySet()) {
					requestParams.put(e.getKey(), e.getValue());
				}
				requestParams.put("limit", limit);
				httpClient.post(getUrl("main_carouse_url"), requestParams, this);
			}
		};
	}
}
