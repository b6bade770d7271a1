/*
 * Abstract base for requests that receive text. Callers invoke execute, which runs the
 * onPreRequest hook and then the subclass's doRequest. The shared client delivers the reply back
 * to the same object's onSuccess or onFailure. The base onSuccess parses the reply as JSON. On
 * code 2 it clears the stored userId, restarts MainActivity as a new task, finishes the current
 * activity and then consults Auth. Subclasses that call super.onSuccess get that handling first
 * and then carry on with their own parsing.
 */
package com.evrovik.doctor.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.EvroVikApplication;
import com.evrovik.doctor.activity.MainActivity;
import com.evrovik.doctor.auth.Auth;
import com.evrovik.doctor.util.PUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * AsyncHttpResponseHandler 中回调的代码都是在主线程中完成的
 * 
 */
public abstract class  BaseRequest extends TextHttpResponseHandler{

	private String TAG = BaseRequest.class.getName();
	protected String httpBase = "http://app.example:8071/julu";
	protected Context mContext;
	protected AsyncHttpClient httpClient;
	protected RequestUris requestUris;

	public BaseRequest(Context mContext) {
		this.mContext = mContext;
		httpClient = EvroVikApplication.getHttpClient();
		requestUris = RequestUris.getInstance();
	}

	protected String getUrl(String key) {
		StringBuffer sb = new StringBuffer();
		sb.append(httpBase).append(requestUris.getUri(key));
		Log.i(TAG, sb.toString());
		return sb.toString();
	}
	

	protected RequestParams getRequestParams() {
		PUtil pUtil = PUtil.getInstance(mContext);
		RequestParams params = new RequestParams();
		params.put("userId", pUtil.getString("userId", null));
		return params;
	}

	/**
	 * 请求失败
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Log.i(TAG, responseString + "," + throwable.toString());
	}

	/**
	 * 返回数据
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		JSONObject jo = JSONObject.parseObject(responseString);
		// code 2: the session is no longer valid
		if(jo.getIntValue("code")==2){
			// logout casts the context to Activity, so requests built on a non-Activity context
			// would fail here on code 2.
			logout();
			Auth auth = new Auth(mContext);
			// This return only skips the log line below. A subclass that called super still runs
			// the rest of its own onSuccess afterwards.
			if(auth.toUnLogined()) return;
		}
		Log.i(TAG, responseString);
	}
	
	protected void onPreRequest(){
		
	}

	/**
	 * The hook runs before the post, so progress dialogs shown in onPreRequest are visible before
	 * any callback can dismiss them.
	 */
	public void execute(){
		onPreRequest();
		doRequest();
	}
	
	/**
	 * Subclasses build their parameters and start the post here, passing this object as the
	 * response handler.
	 */
	protected abstract void doRequest();
	
	private void logout(){
		PUtil.getInstance(mContext).remove("userId");
		Intent intent = new Intent();
		// FLAG_ACTIVITY_CLEAR_TASK exists only from API 11 (HONEYCOMB). Older devices fall back to
		// CLEAR_TOP, which clears only the activities above an existing MainActivity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
	          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}else{  
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
        intent.setClass(mContext, MainActivity.class);
        mContext.startActivity(intent);
        ((Activity)mContext).finish();
	}
}
