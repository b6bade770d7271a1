/*
 * Loads one page of circle posts, ten at a time, either from everyone or from a single user. A
 * non-null userCode both adds the usercode filter and selects MyPublishedProcess to handle the
 * response; otherwise CircleFoundRequstProc does. Both processes receive pullType and index.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.CircleFoundRequstProc;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.MyPublishedProcess;
import com.loopj.android.http.RequestParams;

public class CircleFoundRequest extends Request {
	private int index;
	private String pullType;
	private String userCode;
	
	public CircleFoundRequest(Context context,int index,String pullType,String userCode) {
		super(context);
		this.index = index;
		this.pullType = pullType;
		this.userCode = userCode;
	}

	@Override
	protected IProcess getProcess() {
		return userCode != null ? new MyPublishedProcess(mContext,pullType,index) : new CircleFoundRequstProc(mContext, pullType,index);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		// For example, index 20 sends start=20 with limit=10.
		params.put("start",index);
		params.put("limit",10);
		if(userCode != null){
			params.put("usercode",userCode);
		}
		httpClient.post(getUrl("main_circle_getfounds_url"),params,this);
	}
}
