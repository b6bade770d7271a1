/*
 * Creates a patient group, or renames one when groupId is non-zero, on behalf of
 * CreatGroupActivity. mContext must be that activity, because both callbacks dismiss its
 * progressDialog and reach its headerView. A create success opens PatientGroupActivity and
 * finishes. A rename success posts an UpdateGroupNameModel with the new name, hides the keyboard
 * and finishes. Any failure, whether a non-zero code or an HTTP error, re-enables the right header
 * button so the user can submit again.
 */
package com.evrovik.doctor.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.activity.CreatGroupActivity;
import com.evrovik.doctor.activity.PatientGroupActivity;
import com.evrovik.doctor.mode.UpdateGroupNameModel;
import com.evrovik.doctor.util.Util;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class CreateGroupRequest extends BaseRequest {
    /**
     * 0 selects create; any other value is the group to rename.
     */
    private long groupId;
    /**
     * Sent to the server as "Tagid".
     */
    private int tagId;
	private String groupName;
	
	public CreateGroupRequest(Context context, long groupId, String groupName ,int tagId) {
		super(context);
		this.groupId = groupId;
		this.groupName = groupName;
        this.tagId = tagId;
	}
	@Override
    protected void onPreRequest() {
		super.onPreRequest();
    }
	@Override
	public void onSuccess(int statusCode, Header[] headers, String resp) {
		((CreatGroupActivity)mContext).progressDialog.dismiss();
		JSONObject jo = JSONObject.parseObject(resp);
		// Only code 0 counts as success; inside each outcome the create and rename branches differ
		// by groupId alone.
		if (jo.getIntValue("code") == 0) {
			if(groupId == 0){
			    ToastUtil.showToast(mContext, "创建成功");
				Intent intent = new Intent();
				intent.setClass(mContext,PatientGroupActivity.class);
				mContext.startActivity(intent);
				((Activity)mContext).finish();
			}else{
			    // Only newName is set, and the model is posted before the activity finishes.
			    UpdateGroupNameModel model = new UpdateGroupNameModel();
			    model.newName = groupName;
				Util.hiddenSoftInput((Activity)mContext);
				ToastUtil.showToast(mContext, "修改成功");
				EventBus.getDefault().post(model);
				((Activity)mContext).finish();
			}
		} else {
			((CreatGroupActivity)mContext).headerView.setRightButtonEnable(true);
			// The header button has just been re-enabled; the failure text depends on whether this
			// was a create or a rename.
			if(groupId == 0){
			    ToastUtil.showToast(mContext, "创建失败,请重试");
			}else{
			    ToastUtil.showToast(mContext, "修改失败,请重试");
			}
		}
	}

	public void cancel() {
		if (httpClient != null) {
			httpClient.cancelRequests(mContext, true);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		((CreatGroupActivity)mContext).progressDialog.dismiss();
		((CreatGroupActivity)mContext).headerView.setRightButtonEnable(true);
		// HTTP failures get the same dialog, button and toast handling as a non-zero code.
		if(groupId == 0){
            ToastUtil.showToast(mContext, "创建失败,请重试");
        }else{
            ToastUtil.showToast(mContext, "修改失败,请重试");
        }
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		// The same endpoint serves both cases; groupid is sent as is, 0 included.
		params.put("groupid", groupId);
		params.put("groupname", groupName);
		params.put("Tagid",tagId);
		httpClient.post(getUrl("patient_manager_create_group"), params, this);
	}

}
