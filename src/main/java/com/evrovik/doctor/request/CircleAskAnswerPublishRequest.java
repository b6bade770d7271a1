/*
 * Publishes a new question. execute shows a progress dialog through onPreRequest, and doRequest
 * posts the caller's map values. The reply is turned into an AskAnswerModel and its msg is always
 * toasted. On code 0 the model is posted on EventBus and the activity is finished 1200 ms later.
 * Transport failures only dismiss the dialog.
 */
package com.evrovik.doctor.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.AskAnswerModel;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.apache.http.Header;

public class CircleAskAnswerPublishRequest extends BaseRequest {
	
	private HashMap<String,Object> params;
	private ProgressDialog dialog;

	public CircleAskAnswerPublishRequest(Context mContext,HashMap<String,Object> params) {
		super(mContext);
		this.params = params;
		dialog = ProgressDialog.createDialog(mContext);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		if(dialog!=null) dialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,  String  responseString) {
		// On code 2 the base logs out, but this method still goes on to parse and toast the reply.
		super.onSuccess(statusCode, headers, responseString);
		if(dialog!=null) dialog.dismiss();
		final JSONObject jo = JSONObject.parseObject(responseString);
		final AskAnswerModel model = new AskAnswerModel();
		model.isSuccess = true;
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isRefresh = true;
		DialogUtil.showToast(mContext,model.msg);
		if(model.code==0){
			// The Handler binds to the current thread's looper, so the delayed runnable runs on
			// the same main thread as this callback.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// The event is posted just before the activity closes, so subscribers see the
					// refresh while the screen is going away.
					EventBus.getDefault().post(model);
					((Activity)mContext).finish();
				}
			}, 1200);
			
		}
	}
	
	@Override
	protected void onPreRequest() {
		if(dialog!=null) dialog.show();
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("usercode", this.params.get("usercode"));
		params.put("createdate", this.params.get("createdate"));
		params.put("title", this.params.get("title"));
		params.put("content", this.params.get("content"));
		params.put("doctorCodes", this.params.get("doctorCodes"));
		params.put("imgNames", this.params.get("imgNames"));
		// The address is written out in full here instead of being looked up with getUrl.
		httpClient.post("http://image.example:8072/julu/clientapi/wendadoctor/info/save.page", params, this);
	}
}
