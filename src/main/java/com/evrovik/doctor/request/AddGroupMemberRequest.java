/*
 * Sends a group id and a multi-user id string to the add-member endpoint, then reacts on the main
 * thread. A code of 0 shows a success toast and finishes the hosting activity. Any other code, or
 * a transport failure, re-enables the header's right button and shows a failure toast. Both
 * failure paths cast the context to AddGroupMemberActivity, so only that activity can host this
 * request.
 */
package com.evrovik.doctor.request;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.activity.AddGroupMemberActivity;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import org.apache.http.Header;

public class AddGroupMemberRequest extends BaseRequest {
	
	private long groupId;
	private String manyUserId;

	public AddGroupMemberRequest(Context mContext,long _groupid,String _manyuserid) {
		super(mContext);
		this.groupId = _groupid;
		this.manyUserId = _manyuserid;
	}

	@Override
	protected void onPreRequest() {
		super.onPreRequest();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		// The base onSuccess is not called, so a code of 2 gets no logout handling here and lands
		// in the failure branch like any other non-zero code.
		JSONObject jo = JSONObject.parseObject(responseString);
		if(jo.getIntValue("code")==0){
			ToastUtil.showToast(mContext, "添加成功");
			((Activity)mContext).finish();
		}else{
			((AddGroupMemberActivity)mContext).headerView.setRightButtonEnable(true);
			ToastUtil.showToast(mContext, "添加失败");
		}
		
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		((AddGroupMemberActivity)mContext).headerView.setRightButtonEnable(true);
		ToastUtil.showToast(mContext, "添加失败");
	}

	@Override
	protected void doRequest() {
		// The base helper seeds the parameters with the stored userId; the group fields are added
		// on top of it.
		RequestParams params = getRequestParams();
		params.put("groupid", groupId);
		params.put("manyuserid", manyUserId);
		httpClient.post(getUrl("patient_group_member_add"), params, this);
	}
	
	/**
	 * Asks the shared client to cancel the requests it holds for this context, interrupting any
	 * that are running.
	 */
	public void cancel(){
		if(httpClient!=null)
			httpClient.cancelRequests(mContext, true);
	}
}
