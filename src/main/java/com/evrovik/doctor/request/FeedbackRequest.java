/*
 * Sends a feedback post of a type and text content to the server and shows a progress dialog while
 * it runs. The reply is JSON with code and msg. The msg is toasted, and a code of 0 closes the
 * hosting Activity after a short delay. The contentType value is never sent; it only decides
 * whether the dialog is dismissed.
 */
package com.evrovik.doctor.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.FeedbackModel;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class FeedbackRequest extends BaseRequest {

	public static final int CRASH = 1;

	public static final int SUGGEST = 2;

	private int type;

	private String content;

	private int contentType;

	private ProgressDialog dialog;// 软加载控件

	public static int TYPE_DOCTOR = 1;
	public static int TYPE_DISEASE = 2;

	public FeedbackRequest(Context mContext, int type, int contentType,
			String content) {
		super(mContext);
		this.type = type;
		this.content = content;
		this.contentType = contentType;
	}

	/**
	 * Cancels the requests the client holds for this context, interrupting any that are running;
	 * before the client exists it does nothing.
	 */
	public void cancel() {
		if (httpClient != null) {
			httpClient.cancelRequests(mContext, true);
		}
	}

	@Override
	protected void onPreRequest() {
		dialog = ProgressDialog.createDialog(mContext);
		dialog.show();
	}

	@Override
	public void onFailure(int statusCode, Header[] header, String responseString, Throwable throwable) {
		// The dialog is dismissed only when contentType is 2; for any other value it stays on
		// screen, both here and in onSuccess.
		if (dialog != null && contentType == 2) {
			dialog.dismiss();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] header, String responseString) {
		super.onSuccess(statusCode, header, responseString);
		if (dialog != null && contentType == 2) {
			dialog.dismiss();
		}
		FeedbackModel model = null;
		JSONObject jo = JSONObject.parseObject(responseString);
		model = new FeedbackModel();
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		DialogUtil.showToast(mContext, model.msg);
		// Code 0 means the feedback was accepted; mContext must be an Activity, since it is cast
		// and finished 1200 ms later.
		if (model.code == 0) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					((Activity) mContext).finish();
				}
			}, 1200);
		}
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("type", type);
		params.put("content", content);
		httpClient.post(getUrl("main_me_post_feedback_url"), params, this);
	}

}
