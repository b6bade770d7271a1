/*
 * Deletes a question by info id for the current calendar year, with a progress dialog during the
 * call. Every reply's msg is toasted. On code 0 one of two EventBus events is posted, chosen by
 * position: a MyAskDeleteModel when position is -1, otherwise an AskAnswerModel carrying that
 * position. A transport failure only dismisses the dialog.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.AskAnswerModel;
import com.evrovik.doctor.mode.MyAskDeleteModel;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import org.apache.http.Header;

public class CircleAskDeleteRequest extends BaseRequest {
	
	private long infoid;
	private ProgressDialog dialog;
	/**
	 * -1 selects the MyAskDeleteModel event. Any other value is passed on as the list position.
	 */
	private int position;
	
	public CircleAskDeleteRequest(Context mContext,long infoid,int position) {
		super(mContext);
		this.infoid = infoid;
		this.position = position;
		dialog = ProgressDialog.createDialog(mContext);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		if(dialog!=null)
			dialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,  String  responseString) {
		super.onSuccess(statusCode, headers, responseString);
		if(dialog!=null)
			dialog.dismiss();
		JSONObject jo = JSONObject.parseObject(responseString);
		AskAnswerModel model = new AskAnswerModel();
		model.isRefresh = true;
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		DialogUtil.showToast(mContext,model.msg);
		if(model.code==0){
			// position -1: deleted from a detail view or from my questions, which reload on MyAskDeleteModel
			if(position==-1){
				MyAskDeleteModel askDeleteModel = new MyAskDeleteModel();
				askDeleteModel.isSuccess = true;
				EventBus.getDefault().post(askDeleteModel);
			}else{
				model.position = position;
				EventBus.getDefault().post(model);
			}
		}
	}
	
	public void cancel(){
		if(httpClient!=null)
			httpClient.cancelRequests(mContext, true);
	}

	@Override
	protected void doRequest() {
		// onPreRequest is not overridden, so the dialog is shown here. execute must therefore run
		// on the main thread.
		dialog.show();
		// The year is read from the device clock at send time. A question from last year deleted
		// on 1 January is sent with the new year.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		RequestParams params = getRequestParams();
		params.put("year", year);
		params.put("infoid", infoid);
		httpClient.post(getUrl("main_circle_askanswer_delete_url"), params, this);
	}
}
