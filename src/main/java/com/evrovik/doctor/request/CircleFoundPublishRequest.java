/*
 * Publishes a new circle post built from a caller-supplied map and closes the screen on success.
 * Unlike the BaseRequest classes here, it extends Request. onPreRequest shows the dialog, the
 * process from getProcess handles the response, and onPostRequest receives the resulting model.
 */
package com.evrovik.doctor.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.evrovik.doctor.mode.CircleFoundModel;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.request.process.CircleFoundPublishRequstProc;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class CircleFoundPublishRequest extends Request {

	private HashMap<String, Object> params;
	private ProgressDialog dialog;

	public CircleFoundPublishRequest(Context context,HashMap<String, Object> params) {
		super(context);
		this.params = params;
		dialog = ProgressDialog.createDialog(mContext);
	}

	@Override
	protected void onPostRequest(IModel model) {
		if(dialog != null){
			dialog.dismiss();
		}
		
		// The cast requires the process to yield a CircleFoundModel.
		CircleFoundModel m = (CircleFoundModel) model;
		DialogUtil.showToast(mContext, m.msg);
		
		if(m.code == 0){
			// On code 0 the hosting Activity finishes after 1200 ms, so the toast is seen first;
			// mContext must be an Activity, and the Handler binds to the calling thread's Looper.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					((Activity)mContext).finish();
				}
			}, 1200);
		}
	}

	@Override
	protected void onPreRequest() {
		if(dialog != null){
			dialog.show();
		}
	}

	@Override
	protected IProcess getProcess() {
		return new CircleFoundPublishRequstProc(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		// Map keys are renamed for the server: "userCode" goes out as "usercode", while the other
		// three keep their names.
		params.put("usercode", this.params.get("userCode"));
		params.put("createdate", this.params.get("createdate"));
		params.put("content", this.params.get("content"));
		params.put("imgNames", this.params.get("imgNames"));
	
		// Posts to a fixed address instead of one looked up by getUrl.
		httpClient.post("http://image.example:8072/julu/clientapi/quanzi/info/save.page", params, this);
				
	}
}
