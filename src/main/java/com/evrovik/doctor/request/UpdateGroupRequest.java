/*
 * Creates a new patient group or renames an existing one, depending on whether the group id is 0.
 * The request sends the id, name and tag id to one endpoint. Then it handles the reply inside the
 * calling UpdateGroupActivity, whose progress dialog and header button the callbacks reach through
 * casts. A create opens the group list, and a rename broadcasts the new name over EventBus. Either
 * kind of failure re-enables the submit button and shows a retry toast.
 */
package com.evrovik.doctor.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.activity.PatientGroupActivity;
import com.evrovik.doctor.activity.UpdateGroupActivity;
import com.evrovik.doctor.mode.UpdateGroupNameModel;
import com.evrovik.doctor.util.Util;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class UpdateGroupRequest extends BaseRequest
{

    private String groupName;
    /**
     * A value of 0 means a new group is being created; any other value names the group to rename.
     */
    private long groupId;
    private int tagId;

    /**
     * The context must be an UpdateGroupActivity, because both callbacks cast it to reach its
     * dialog and header view.
     */
    public UpdateGroupRequest(Context context, long groupId, String newName,int tagId)
    {
        super(context);
        this.groupId=groupId;
        this.groupName=newName;
        this.tagId=tagId;
    }

    @Override
    protected void onPreRequest() {
        super.onPreRequest();
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        ((UpdateGroupActivity)mContext).progressDialog.dismiss();
        JSONObject jo=JSONObject.parseObject(s);
        // A server code of 0 means success; any other code takes the failure branch, as a
        // transport error does.
        int code=jo.getIntValue("code");
        if(code==0)
        {
            if(this.groupId==0){
                ToastUtil.showToast(mContext,"创建成功");
                // After a create, the group list screen is opened and this screen is finished, so
                // going back does not return to the form.
                Intent intent=new Intent();
                intent.setClass(mContext, PatientGroupActivity.class);
                mContext.startActivity(intent);
                ((Activity)mContext).finish();
            }else{
                UpdateGroupNameModel model=new UpdateGroupNameModel();
                model.newName=this.groupName;
                Util.hiddenSoftInput((Activity)mContext);
                ToastUtil.showToast(mContext,"修改成功");
                // Subscribers receive the new name before this screen finishes, so earlier screens
                // can show it without a reload.
                EventBus.getDefault().post(model);
                ((Activity)mContext).finish();
            }
        }else
        {
            ((UpdateGroupActivity)mContext).headerView.setRightButtonEnable(true);
            // The button is enabled again so the user can retry; the toast wording follows the
            // same create-or-rename test on groupId.
            if(groupId==0){
                 ToastUtil.showToast(mContext,"创建失败,请重试");
            }else{
                ToastUtil.showToast(mContext,"修改失败,请重试");
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        ((UpdateGroupActivity)mContext).progressDialog.dismiss();
        ((UpdateGroupActivity)mContext).headerView.setRightButtonEnable(true);
        if(groupId==0){
            ToastUtil.showToast(mContext,"创建失败,请重试");
        }else{
            ToastUtil.showToast(mContext,"修改失败,请重试");
        }
    }

    @Override
    protected void doRequest() {
        RequestParams params = getRequestParams();
        // Create and rename share one endpoint; the 0 id is what tells them apart.
        params.put("groupid", groupId);
        params.put("groupname", groupName);
        params.put("Tagid", tagId);
        httpClient.post(getUrl("patient_manager_create_group"), params, this);
    }

    public void cancel()
    {
        if(httpClient!=null)
        {
            // Passing true lets requests already running for this context be interrupted, not just
            // queued ones.
            httpClient.cancelRequests(mContext, true);
        }
    }
}
