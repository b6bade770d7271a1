package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.MyTakeMedicineProc;
import com.loopj.android.http.RequestParams;

/**
 * Posts only the shared parameters from getRequestParams to the URL keyed
 * main_me_mytakemedicine_url and supplies a MyTakeMedicineProc from getProcess for the response;
 * it holds no state beyond the Context.
 */
public class MyTakeMedicineRequest extends Request 
{
	public MyTakeMedicineRequest(Context mContext){
		super(mContext);
	}

	@Override
	protected IProcess getProcess() {
		return new MyTakeMedicineProc(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		httpClient.post( getUrl("main_me_mytakemedicine_url"), params, this);
	}

}
