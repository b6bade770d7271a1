/*
 * Sends one message id as noticeid to main_me_mymsg_delete_url behind a progress dialog. doRequest
 * shows the dialog and both callbacks dismiss it. onSuccess shows the server's msg as a toast and,
 * only when code is 0, posts a MyMsgModel carrying the caller's position with isRefresh set. A
 * failed call posts nothing.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.MyMsgModel;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class MyMsgDeleteRequest extends BaseRequest{

	private long infoid;
	/**
	 * Index of the item in the caller's list, handed back unchanged in the success event.
	 */
	private int position;
	private ProgressDialog dialog;

	public MyMsgDeleteRequest(Context mContext,long infoid,int position) {
		super(mContext);
		this.infoid = infoid;
		this.position = position;
		dialog = ProgressDialog.createDialog(mContext);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		if(dialog != null) dialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);

		if(dialog != null) dialog.dismiss();

		JSONObject jo = JSONObject.parseObject(responseString);

		MyMsgModel model = new MyMsgModel();
		model.isRefresh = true;
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		// The toast is shown for every parsed reply, so the server message appears for non-zero
		// codes too.
		DialogUtil.showToast(mContext, model.msg);

		// Only code 0 produces an event; any other code ends after the toast.
		if(model.code == 0){
			model.position = position;
			EventBus.getDefault().post(model);
		}
	}

	public void cancel() {
		if(httpClient != null) httpClient.cancelRequests(mContext, true);
	}

	@Override
	protected void doRequest() {
		// Shown here rather than in the constructor; each callback dismisses it, so every
		// completed call closes it.
		dialog.show();
		RequestParams params = getRequestParams();
		params.put("noticeid", infoid);
		httpClient.post( getUrl("main_me_mymsg_delete_url"), params, this);
	}
}
