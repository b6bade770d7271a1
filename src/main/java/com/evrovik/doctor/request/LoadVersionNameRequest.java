/*
 * Asks the server for the latest app version and posts a VersionModel on the default EventBus in
 * every case. isSuccess is true after a reply and false after a failure. On success the data
 * object supplies the version name, the version code and a download path, which is appended to a
 * fixed base address.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.VersionModel;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class LoadVersionNameRequest extends BaseRequest {

	public LoadVersionNameRequest(Context mContext) {
		super(mContext);
	}

	@Override
	public void onSuccess(int i, Header[] headers, String s) {
		super.onSuccess(i, headers, s);
		VersionModel model = new VersionModel();
		model.isSuccess = true;
		JSONObject jo = JSONObject.parseObject(s);
		JSONObject data = jo.getJSONObject("data");
		// Without a data object the model is still posted as successful, but its version fields
		// stay unset.
		if (data != null) {
			String path = "http://downloads.example:8071/app"
					+ data.getString("downloadpath");
			model.setVerName(data.getString("verName"));
			model.setVerCode(data.getInteger("verCode"));
			model.setDownloadpath(path);
		}

		EventBus.getDefault().post(model);
	}

	@Override
	public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
		super.onFailure(i, headers, s, throwable);
		System.out.println("请求失败");
		VersionModel model = new VersionModel();
		model.isSuccess = false;
		EventBus.getDefault().post(model);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("type", 1);
		httpClient.post(getUrl("version_name"), params, this);
	}
}
