/*
 * Builds a one-off ApiTask that collects an education item: the task copies the caller's map into
 * the request params, posts to edu_collect, and shows a toast once the reply is parsed. build only
 * constructs the task; the caller starts it.
 */
package com.evrovik.doctor.request.builder;

import android.content.Context;
import android.widget.Toast;

import com.evrovik.doctor.mode.CollectArticleModel;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.request.process.CollectArticleProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the request collecting an education item (params cmsid and iscms, the item's type); the
 * result is posted as a CollectArticleModel and told in a toast.
 */
public class CollectRequestBuilder {

	private Context context;

	public CollectRequestBuilder(Context context) {
		this.context = context;
	}

	/**
	 * The map is captured by the anonymous task and read only when doRequest runs, so entries
	 * changed before then are the ones sent.
	 */
	public ApiTask build(final HashMap<String, Object> params) {
		return new ApiTask(context) {
			@Override
			protected IProcess getProcess() {
				return new CollectArticleProcess(mContext);
			}

			@Override
			protected void doRequest() {
				RequestParams requestParams = getRequestParams();
				for (Map.Entry<String, Object> e : params.entrySet()) {
					requestParams.put(e.getKey(), String.valueOf(e.getValue()));
				}
				httpClient.post(getUrl("edu_collect"), requestParams, this);
			}

			@Override
			protected void onPostRequest(IModel model) {
				CollectArticleModel m = (CollectArticleModel) model;
				// Shows the server's msg when the collect succeeded, otherwise a fixed fallback
				// text.
				Toast.makeText(mContext, m.isSuccess ? m.msg : "收藏失败", Toast.LENGTH_SHORT).show();
			}
		};
	}
}
