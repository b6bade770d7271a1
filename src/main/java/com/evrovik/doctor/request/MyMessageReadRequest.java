/*
 * Posts messageId, userId, messageType and year to the URL keyed main_me_mymsg_isread. Neither
 * override here parses the reply or posts an event, so this class gives callers no result through
 * EventBus.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class MyMessageReadRequest extends BaseRequest{

	private long messageId;
	private String userId;
	private int messageType;
	private int year;
	/**
	 * All four values are fixed at construction; year is supplied by the caller rather than read
	 * from the clock.
	 */
	public MyMessageReadRequest(Context mContext,long messageId,String userId,int messageType,int year) {
		super(mContext);
		this.messageId = messageId;
		this.userId = userId;
		this.messageType = messageType;
		this.year = year;
	}
	
	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("messageId",messageId);
		params.put("userId",userId);
		params.put("messageType",messageType);
		params.put("year",year);
		httpClient.post( getUrl("main_me_mymsg_isread"), params, this);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) 
	{
		System.out.println("====");
		
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);	
	}
	
	public void cancel() {
		// Cancels all requests made with mContext, not just this one.
		if(httpClient != null) httpClient.cancelRequests(mContext, true);
	}
}
