/*
 * Asks the server to delete one favourite by id: doRequest posts favoriteid to
 * main_me_mycollect_delete_url, the response side is a MyCollectDelRequestProc built with the same
 * id, and a progress dialog covers the call.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.MyCollectDelRequestProc;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

public class MyCollectDeleteRequest extends Request{

	private ProgressDialog dialog;
	private long favoriteid;
	
	public MyCollectDeleteRequest(Context mContext,long favoriteid) {
		super(mContext);
		this.favoriteid = favoriteid;
		// Built from the same Context passed to super, then shown by onPreRequest and dismissed by
		// onPostRequest; both guard against null.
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
		return new MyCollectDelRequestProc(mContext,favoriteid);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("favoriteid", favoriteid);
		httpClient.post( getUrl("main_me_mycollect_delete_url"), params, this);
	}

}
