/*
 * Posts a reply to a circle post and, on success, hands subscribers a locally built comment so the
 * row can show it without reloading. doRequest sends the text with the post id, the referenced
 * comment id and a creation time formatted from the device clock. onSuccess toasts the server
 * message. Then, only if code is 0 and a data object is present, it fills model.comment from the
 * request's own fields plus the server-assigned id and the current user's name and uid.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.mode.CircleFoundModel;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import org.apache.http.Header;

public class CircleReplyRequest extends BaseRequest {
	private long infoid;
	private String content;
	private String userCode;
	/**
	 * Referenced comment id; only values above 0 make the posted comment carry toUserName.
	 */
	private long refid;
	private int position;
	private ProgressDialog dialog;
	private String toUserName;
	
	public CircleReplyRequest(Context context,long infoid,String content,String userCode,long refid,int position,String toUserName) {
		super(context);
		this.infoid = infoid;
		this.content = content;
		this.userCode = userCode;
		this.refid = refid;
		this.position = position;
		this.toUserName = toUserName;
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
			JSONObject joo = jo.getJSONObject("data");
			if(joo != null){
				model.isRefresh = true;
				// refresh type for an added reply
				model.refreshPositionType = 4;
				model.position = position;
				model.comment.setContent(content);
				// The new reply's id comes from the server; everything else is copied from what
				// was sent.
				model.comment.setId(joo.getIntValue("id"));
				model.comment.setPublishId(infoid);
				if(refid > 0){
					model.comment.setToUsername(toUserName);
				}
				// Name and uid are read from User at response time, not when the request was
				// built.
				String userName = User.getNickName();
				String userId = User.getUid();
				model.comment.setUserName(userName);
				model.comment.setUserId(userId);
				EventBus.getDefault().post(model);
			}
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
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		RequestParams params = getRequestParams();
		params.put("year", year);
		// usercode is taken from User.getUid rather than from the constructor's userCode.
		params.put("usercode", User.getUid());
		params.put("infoid", infoid);
		params.put("refid", refid);
		// year and createdate come from the same Calendar, so both reflect one instant.
		params.put("createdate", Util.DATE_FORMAT.format(cal.getTime()));
		params.put("content", content);
		httpClient.post(getUrl("main_circle_reply_url"),params,this);
	}
	
}
