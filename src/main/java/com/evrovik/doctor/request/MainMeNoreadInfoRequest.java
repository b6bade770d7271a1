/*
 * Asks for unread counts for one user and publishes them as a MessageNumberModel on the default
 * EventBus. doRequest sends userId; onSuccess maps data.wendacounts to ask_new_num and
 * data.noticecounts to msg_new_num. onFailure only defers to BaseRequest, so this class posts no
 * event when the call fails.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.MessageNumberModel;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class MainMeNoreadInfoRequest extends BaseRequest{

	private String iUserId;
	public MainMeNoreadInfoRequest(Context mContext,String iUserId) {
		super(mContext);
		this.iUserId = iUserId;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		
		JSONObject jo = JSONObject.parseObject(responseString);
		MessageNumberModel model = new MessageNumberModel();
		model.isSuccess = true;
		
		// If the body or its data object is missing, the model is still posted with isSuccess true
		// and the counts left unset.
		if(jo != null){
			JSONObject datajo = jo.getJSONObject("data");
			if(datajo != null){
				model.data.ask_new_num = datajo.getInteger("wendacounts");
				model.data.msg_new_num = datajo.getInteger("noticecounts");

			}
		}

		EventBus bus = EventBus.getDefault();
		bus.post(model);

	}

	/**
	 * Cancels all requests tied to mContext, so other requests sharing that Context stop too.
	 */
	public void cancle() {
		if(httpClient != null) httpClient.cancelRequests(mContext, true);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("userId",iUserId);
		httpClient.post( getUrl("main_me_noreadcounts_url"), params, this);
	}


}
