/*
 * Base class for requests that receive raw bytes on the shared application client. A URL is built
 * by adding the URI registered for a key to one of two base prefixes. Parameters start with the
 * stored userId. The default callbacks only log the outcome, so subclasses issue the post
 * themselves and override what they need.
 */
package com.evrovik.doctor.request;

import android.content.Context;
import android.util.Log;

import com.evrovik.doctor.EvroVikApplication;
import com.evrovik.doctor.util.PUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * AsyncHttpResponseHandler 中回调的代码都是在主线程中完成的
 * 
 */
public class BaseAsyncRequest extends AsyncHttpResponseHandler {

	private String TAG = BaseAsyncRequest.class.getName();
	/**
	 * getUrl prepends this prefix and getUpLoadUrl prepends the next one. Both are protected, so a
	 * subclass can point them elsewhere.
	 */
	protected String httpBase = "http://app.example:8071/julu";
	protected String httpUpLoadBase = "http://image.example:8072/julu";
	protected Context mContext;
	protected AsyncHttpClient httpClient;
	protected RequestUris requestUris;

	public BaseAsyncRequest(Context mContext) {
		this.mContext = mContext;
		// The client is the one shared across the application, not one per request, so any cancel
		// by context reaches beyond this object.
		httpClient = EvroVikApplication.getHttpClient();
		requestUris = RequestUris.getInstance();
	}

	protected String getUrl(String key) {
		StringBuffer sb = new StringBuffer();
		// The two parts are joined with no separator, so the URI stored in RequestUris must start
		// with its own "/".
		sb.append(httpBase).append(requestUris.getUri(key));
		Log.i(TAG, sb.toString());
		return sb.toString();
	}

	protected String getUpLoadUrl(String key) {
		StringBuffer sb = new StringBuffer();
		sb.append(httpUpLoadBase).append(requestUris.getUri(key));
		Log.i(TAG, sb.toString());
		return sb.toString();
	}

	protected RequestParams getRequestParams() {
		PUtil pUtil = PUtil.getInstance(mContext);
		RequestParams params = new RequestParams();
		// The stored "userId" falls back to null when none has been saved.
		params.put("userId", pUtil.getString("userId", null));
		return params;
	}

	/**
	 * 请求失败
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
		Log.i(TAG, responseBody + "," + throwable.toString());
	}

	/**
	 * 返回数据
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Decodes the body with the platform default charset, for logging only.
		Log.i(TAG, new String(responseBody));
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
	}
}
