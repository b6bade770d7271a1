/*
 * Lists patient groups a page at a time: doRequest posts start=index and length=10, adds groupinfo
 * only when a keyword is given, and getProcess builds a PatientGroupProcess from the map's
 * pullType and the same index.
 */
package com.evrovik.doctor.request;

import android.content.Context;
import android.text.TextUtils;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.PatientGroupProcess;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class PatientGroupRequest extends Request
{
	private int index;
	private HashMap<String,Object> params;

	public PatientGroupRequest(Context mContext,HashMap<String,Object> params,int index){
		super(mContext);
		this.params = params;
		this.index = index;
	}

	@Override
	protected IProcess getProcess() {
		// pullType must be a String or absent; any other type stored under that key throws
		// ClassCastException here.
		return new PatientGroupProcess(mContext,(String)params.get("pullType"), index);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("start",index);
		params.put("length",10);
		// TextUtils.isEmpty covers both a missing key and an empty string, so groupinfo is omitted
		// in both cases.
		if(!TextUtils.isEmpty((String)this.params.get("keywords"))){
			params.put("groupinfo",this.params.get("keywords"));
		}
		httpClient.post( getUrl("patient_group_list"), params, this);
	}

}
