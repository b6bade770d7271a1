/*
 * Deletes one reply by id for the current year, with a progress dialog during the call. Every
 * reply's msg is toasted. On code 0 an AskAnswerReplyModel with the caller's position is posted on
 * EventBus. CircleAskAnswerDetailActivity.notifyUI is then called whatever the code was. A
 * transport failure only dismisses the dialog and does not refresh.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.activity.CircleAskAnswerDetailActivity;
import com.evrovik.doctor.mode.AskAnswerReplyModel;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import org.apache.http.Header;

public class CircleDeleteAskReplyRequest extends BaseRequest {
	
	private long replyid;
	private ProgressDialog dialog;
	private int position;

	public CircleDeleteAskReplyRequest(Context mContext,long replyid,int position) {
		super(mContext);
		this.replyid = replyid;
		this.position = position;
		dialog = ProgressDialog.createDialog(mContext);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		if(dialog!=null)dialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,  String  responseString) {
		super.onSuccess(statusCode, headers, responseString);
		if(dialog!=null)dialog.dismiss();
		JSONObject jo = JSONObject.parseObject(responseString);
		AskAnswerReplyModel model = new  AskAnswerReplyModel();
		model.isRefresh = true;
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		DialogUtil.showToast(mContext,model.msg);
		if(model.code==0){
			// The position is attached only on success, so subscribers receive a position only for
			// a completed delete.
			model.position = position;
			EventBus.getDefault().post(model);
		}
		((CircleAskAnswerDetailActivity)mContext).notifyUI();
	}
	
	public void cancel(){
		if(httpClient!=null)
			httpClient.cancelRequests(mContext, true);
	}

	@Override
	protected void doRequest() {
		// The dialog is shown inside doRequest rather than in onPreRequest, so this call must run
		// on the main thread.
		dialog.show();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		RequestParams params = getRequestParams();
		params.put("year", year);
		params.put("replyid", replyid);
		httpClient.post(getUrl("main_circle_askanswer_reply_delete_url"), params, this);
	}
}
