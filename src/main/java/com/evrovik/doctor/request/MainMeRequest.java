/*
 * Posts only the shared parameters to the URL keyed main_me_info_url, hands the response side to a
 * MainMeRequestProc, and shows a progress dialog around the call.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.MainMeRequestProc;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

public class MainMeRequest extends Request{

	private ProgressDialog dialog;

	public MainMeRequest(Context mContext){
		super(mContext);
		// Created once here so the same dialog instance is shown in onPreRequest and dismissed in
		// onPostRequest; both hooks check for null first.
		dialog = ProgressDialog.createDialog(mContext);
	}

	@Override
	protected void onPostRequest(IModel model) {
		if(dialog != null) dialog.dismiss();
	}

	@Override
	protected void onPreRequest() {
		if(dialog != null) dialog.show();
	}

	@Override
	protected IProcess getProcess() {
		return new MainMeRequestProc(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		httpClient.post( getUrl("main_me_info_url"), params, this);
	}

}
