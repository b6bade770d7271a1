/*
 * Deletes one reply, identified by commId, from a circle post. The dialog follows the same order
 * as the other circle requests: shown in doRequest, dismissed in either callback. The server
 * message is toasted on every parsed response. Only a code of 0 posts a CircleFoundModel carrying
 * the post's position and the deleted reply's id, so subscribers can find the reply inside that
 * row.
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

public class CircleReplyDeleteRequest extends BaseRequest {
	/**
	 * Id of the reply to delete, sent as replyid and echoed in the posted comment.
	 */
	private long commId;
	private ProgressDialog dialog;
	private int position;
	public CircleReplyDeleteRequest(Context context,long commId,int position) {
		super(context);
		this.commId = commId;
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
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		
		DialogUtil.showToast(mContext, model.msg);
		
		if(model.code==0){
			model.isRefresh = true;
			// refresh type for a deleted reply
			model.refreshPositionType = 5;
			model.position = position;
			// model.comment must already exist in a new CircleFoundModel, since only its id is set
			// here.
			model.comment.setId(commId);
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
		
		int year = Calendar.getInstance().get(Calendar.YEAR);
		RequestParams params = getRequestParams();
		params.put("year", year);
		params.put("replyid", commId);
		httpClient.post(getUrl("main_circle_reply_delete_url"),params,this);
	}
	
}
