/*
 * Sends a reply to a question, with refReplyId sent as refid. A progress dialog is shown from
 * onPreRequest and dismissed on either outcome. The post carries the current year, the uid from
 * User and a creation time formatted with Util.DATE_FORMAT, all taken when doRequest runs. On code
 * 0 an AskAnswerReplyModel is posted on EventBus, and other codes toast the server message. Either
 * way, a hosting detail activity of one of two known types is told to refresh through notifyUI.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.CircleAskAnswerDetailActivity;
import com.evrovik.doctor.activity.MyAskAnswerDetailActivity;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.mode.AskAnswerReplyModel;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import org.apache.http.Header;

public class CircleAskAnswerSendReplyRequest extends BaseRequest {
	
	private long infoid;
	private String content;
	private long refReplyId;
	private ProgressDialog dialog;

	public CircleAskAnswerSendReplyRequest(Context mContext,long infoid,String content,long refReplyId) {
		super(mContext);
		this.infoid = infoid;
		this.content = content;
		this.refReplyId = refReplyId;
		dialog = ProgressDialog.createDialog(mContext);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		if(dialog!=null) dialog.dismiss();
		AskAnswerReplyModel model = new AskAnswerReplyModel();
		model.isSuccess = false;
		// A transport failure shows only the generic error string, not a server message.
		DialogUtil.showToast(mContext,R.string.error);
	}

	@Override
	protected void onPreRequest() {
		if(dialog!=null) 
			dialog.show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,  String  responseString) {
		super.onSuccess(statusCode, headers, responseString);
		if(dialog!=null) 
			dialog.dismiss();
		JSONObject jo = JSONObject.parseObject(responseString);
		AskAnswerReplyModel model = new AskAnswerReplyModel();
		model.isSuccess = true;
		model.isRefresh = true;
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		// Only success is broadcast. Failures stay local to this screen through the toast.
		if(model.code==0){
			EventBus.getDefault().post(model);
		}else{
			DialogUtil.showToast(mContext,model.msg);
		}
		// The instanceof checks let any other host context skip the refresh instead of failing on
		// a cast. notifyUI runs whatever the code was.
		if(mContext instanceof CircleAskAnswerDetailActivity){
			((CircleAskAnswerDetailActivity)mContext).notifyUI();
		}else if(mContext instanceof MyAskAnswerDetailActivity){
			((MyAskAnswerDetailActivity)mContext).notifyUI();
		}
		
	}
	
	public void cancel(){
		if(httpClient!=null)
			httpClient.cancelRequests(mContext, true);
	}

	@Override
	protected void doRequest() {
		String userId = User.getUid();
		// One Calendar instance feeds both the year and createdate, so they agree. For example, a
		// reply sent just before midnight on 31 December carries that year in both fields.
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		RequestParams params = getRequestParams();
		params.put("year", year);
		params.put("usercode", userId);
		params.put("refid", refReplyId);
		params.put("type", 0);
		params.put("infoid", infoid);
		params.put("createdate", Util.DATE_FORMAT.format(cal.getTime()));
		params.put("content", content);
		httpClient.post(getUrl("main_circle_askanswer_reply_save_url"), params, this);
	}
}
