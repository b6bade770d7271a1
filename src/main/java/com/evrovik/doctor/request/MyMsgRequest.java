package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.MyMsgProc;
import com.loopj.android.http.RequestParams;

/**
 * Requests one page of messages: doRequest posts start and a fixed length of 10 to
 * main_me_mymsg_url, and getProcess builds a MyMsgProc from the same index and pullType the
 * request was created with.
 */
public class MyMsgRequest extends Request 
{
	private int index;
	private String pullType;

	public MyMsgRequest(Context mContext,int index,String pullType){
		super(mContext);
		this.index = index;
		this.pullType = pullType;
	}

	@Override
	protected IProcess getProcess() {
		return new MyMsgProc(mContext,index,pullType);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("start",index);
		// Page size is fixed at 10; index 30 asks for start 30, length 10.
		params.put("length",10);
		httpClient.post( getUrl("main_me_mymsg_url"), params, this);
	}

}
