/*
 * Deletes a patient group on the server and reports the outcome on the default EventBus as a
 * PatientGroupDeleteModel. Every parsed response posts an event, with isSuccess true only when
 * code is 0. A success also opens PatientGroupActivity from mContext. A transport failure only
 * shows a toast and posts nothing, so subscribers hear only about responses that arrived.
 */
package com.evrovik.doctor.request;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.activity.PatientGroupActivity;
import com.evrovik.doctor.mode.PatientGroupDeleteModel;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * 删除组
 */
public class DeleteGroupRequest extends BaseRequest {
	private long groupId;

	public DeleteGroupRequest(Context mContext, long groupId) {
		super(mContext);
		this.groupId = groupId;
	}

	@Override
	protected void onPreRequest() {
		super.onPreRequest();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			final String responseString) {
		JSONObject jo = JSONObject.parseObject(responseString);
		PatientGroupDeleteModel model = new PatientGroupDeleteModel();
		// A missing code reads as 0 through getIntValue, so a response without that key counts as
		// success.
		if (jo.getIntValue("code") == 0) {
			model.isSuccess = true;
			ToastUtil.showToast(mContext, "删除成功");
			Intent intent = new Intent();
			intent.setClass(mContext, PatientGroupActivity.class);
			mContext.startActivity(intent);
		} else {
			model.isSuccess = false;
 			ToastUtil.showToast(mContext, "删除失败");
		}
		EventBus.getDefault().post(model);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable error) {
		ToastUtil.showToast(mContext, "删除失败");
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("groupid", groupId);
		httpClient.post(getUrl("patient_manager_delete_group"), params, this);
	}

	public void cancel() {
		if (httpClient != null) {
			httpClient.cancelRequests(mContext, true);
		}
	}

}
