/*
 * Adds or removes the current user's praise on a circle post. type chooses both the endpoint key
 * and the refreshPositionType in the posted CircleFoundModel, and position tells subscribers which
 * row to update. The dialog is shown in doRequest and dismissed by both callbacks. On code 0 the
 * model is posted without a toast; otherwise the server message is toasted and no event goes out.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.mode.CircleFoundModel;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import org.apache.http.Header;

public class CirclePraiseRequest extends BaseRequest {
	/**
	 * Values for type: TYPE_ADD uses the praise endpoint, TYPE_DEL the praise-delete one.
	 */
	public static final int TYPE_ADD = 0;
	public static final int TYPE_DEL = 1;
	private ProgressDialog dialog;
	private long infoid;
	private int type;
	private int position;
	private String userCode;
	
	public CirclePraiseRequest(Context context,long infoid,int type,int position,String userCode) {
		super(context);
		this.infoid = infoid;
		this.type = type;
		this.position = position;
		this.userCode = userCode;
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
		// refresh type 1 for an added praise, 2 for a removed one
		model.refreshPositionType = type == TYPE_ADD ? 1 : 2;
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		
		if(model.code==0){
			model.position = position;
			EventBus.getDefault().post(model);
		}else{
			DialogUtil.showToast(mContext, model.msg);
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
		// The user code sent comes from User.getUid, not from the constructor argument.
		String userId = User.getUid();
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		RequestParams params = getRequestParams();
		params.put("year", year);
		params.put("infoid", infoid);
		params.put("usercode", userId);
			String urlkey = "main_circle_praise_url";
			// Only TYPE_DEL switches the key; any other type posts to the add endpoint.
			if(type == TYPE_DEL){
				urlkey = "main_circle_praise_delete_url";
			}
			httpClient.post(getUrl(urlkey),params,this);
	}
	
}
