/*
 * Deletes the patient identified by patientuserid on the server and posts a
 * DeleteRelatedPatientModel on the default EventBus for each parsed response. On success the event
 * carries the NewPatient given to the constructor, so a subscriber can tell which local entry was
 * affected. The id sent and that object are separate arguments and are not checked against each
 * other. Transport failures only show a toast.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.mode.DeleteRelatedPatientModel;
import com.evrovik.doctor.util.DialogUtil;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * 删除患者信息
 */
public class DeletedRelatedPatientRequest extends BaseRequest {
	private String patientuserid;
	private NewPatient newPatient;

	public DeletedRelatedPatientRequest(Context mContext,String patientuserid,NewPatient newPatient) {
		super(mContext);
		this.patientuserid = patientuserid;
		this.newPatient = newPatient;
	}

	@Override
	protected void onPreRequest() {
		super.onPreRequest();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			final String responseString) {
		 JSONObject jo = JSONObject.parseObject(responseString);
		 DeleteRelatedPatientModel model = new DeleteRelatedPatientModel();
		 if(jo.getIntValue("code")==0){
			 model.isSuccess = true;
			 // newPatient is left unset on failure, so it is meaningful only when isSuccess is
			 // true.
			 model.newPatient = this.newPatient;
			 DialogUtil.showToast(mContext,"删除成功");
		 }else{
			 model.isSuccess = false;
			 DialogUtil.showToast(mContext,"删除失败");
		 }
		 EventBus.getDefault().post(model);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable error) {
		DialogUtil.showToast(mContext,"删除失败");
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("patientuserid", patientuserid);
		httpClient.post(getUrl("patient_delete_related"), params, this);
	}

	public void cancel() {
		if (httpClient != null) {
			httpClient.cancelRequests(mContext, true);
		}
	}

}
