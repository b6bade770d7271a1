/*
 * Deletes one circle post, identified by infoid, and tells the list screen which row to drop. The
 * progress dialog is created in the constructor, shown by doRequest and dismissed by either
 * callback. On success the server message is always toasted, but the CircleFoundModel carrying
 * position is posted only when code is 0. A failed HTTP call just closes the dialog.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.CircleFoundModel;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import org.apache.http.Header;

public class CircleFoundDeleteRequest extends BaseRequest {
	private ProgressDialog dialog;
	private long infoid;
	/**
	 * Row index in the caller's list, echoed back in the posted model so subscribers can remove
	 * that row.
	 */
	private int position;
	public CircleFoundDeleteRequest(Context context,long infoid,int position) {
		super(context);
		this.infoid = infoid;
		this.position = position;
		dialog = ProgressDialog.createDialog(mContext);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		if(dialog != null){
			dialog.dismiss();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String resp) {
		super.onSuccess(statusCode, headers, resp);
		
		if(dialog != null){
			dialog.dismiss();
		}
		
		JSONObject jo = JSONObject.parseObject(resp);
		CircleFoundModel model =new CircleFoundModel();
		model.isRefresh = true;
		// refresh type for a deleted post
		model.refreshPositionType = 3;
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		
		DialogUtil.showToast(mContext, model.msg);
		
		if(model.code==0){
			model.position = position;
			EventBus.getDefault().post(model);
		}
	}

	public void cancel() {
		if (httpClient != null) {
			httpClient.cancelRequests(mContext, true);
		}
	}

	@Override
	protected void doRequest() {
		dialog.show();
		
		// The current year from the device clock is sent alongside infoid.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		RequestParams params = getRequestParams();
		params.put("year", year);
		params.put("infoid", infoid);
		httpClient.post(getUrl("main_circle_found_delete_url"),params,this);
	}
	
}
