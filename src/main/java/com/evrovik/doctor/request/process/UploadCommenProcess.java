/*
 * Handles the reply to submitting a common advice. onSuccess parses code and msg into a
 * CommonAdviceModel and, on code 0, closes the calling Activity after a short delay. onFailure
 * prints a message and returns null.
 */
package com.evrovik.doctor.request.process;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.CommonAdviceModel;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

public class UploadCommenProcess extends Process {

	public UploadCommenProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		JSONObject jo = JSONObject.parseObject(responseString);
		CommonAdviceModel model = new CommonAdviceModel();
		model.isSuccess = true;
		// An unparsable body still yields a model marked successful, with code and msg unset.
		if (jo == null) {
			return model;
		}
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		if (model.code == 0) {
			// Handler() binds to the calling thread's Looper; with code 0 the Activity finishes
			// 1200 ms later, and any other code leaves it open.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					((Activity) mContext).finish();
				}
			}, 1200);
		}
		System.out.println("提交成功");
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		System.out.println("提交失败");
		return null;
	}

}
