/*
 * Removes one or more members from a patient group on the server. The group id and the member id
 * string are fixed at construction and posted in doRequest. A code of 0 shows a success toast and
 * closes the screen, while any other code or a transport failure shows a failure toast. No event
 * is posted.
 */
package com.evrovik.doctor.request;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import org.apache.http.Header;

/**
 * 删除组成员
 */
public class DeleteGroupMemberRequest extends BaseRequest {

	private String manyUserId;
	private long groupId;

	public DeleteGroupMemberRequest(Context mContext, long groupId,String manyuserid) {
		super(mContext);
		this.groupId = groupId;
		this.manyUserId = manyuserid;
	}

	@Override
	protected void onPreRequest() {
		super.onPreRequest();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			final String responseString) {
		 JSONObject jo = JSONObject.parseObject(responseString);
		 int code = jo.getIntValue("code");
		// mContext must be an Activity here, because success casts it and calls finish on it.
		if (code == 0) {
			ToastUtil.showToast(mContext, "删除成功");
			((Activity)mContext).finish();
		} else {
			ToastUtil.showToast(mContext, "删除失败");
		}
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
		params.put("manyuserid", manyUserId);
		httpClient.post(getUrl("patient_group_member_delete"), params, this);
	}

	public void cancel() {
		if (httpClient != null) {
			httpClient.cancelRequests(mContext, true);
		}
	}

}
