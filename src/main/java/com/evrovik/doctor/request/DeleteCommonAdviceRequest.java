/*
 * Deletes one saved common advice entry on the server and, on success, reports which list row it
 * was. The constructor creates a progress dialog that is dismissed when a response arrives. The
 * server's msg is always toasted, but the event is posted only when code is 0.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.CommonAdviceModel;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class DeleteCommonAdviceRequest extends BaseRequest {

	private long commonid;
	private int position;
	private ProgressDialog dialog;

	public DeleteCommonAdviceRequest(Context mContext, long commonId,
			int position) {
		super(mContext);

		this.commonid = commonId;
		this.position = position;
		dialog = ProgressDialog.createDialog(mContext);

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		if (dialog != null) {
			dialog.dismiss();
		}

		JSONObject jo = JSONObject.parseObject(responseString);
		CommonAdviceModel model = new CommonAdviceModel();
		model.isRefresh = true;
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		DialogUtil.showToast(mContext, model.msg);

		if (model.code == 0) {
			// position is the caller's list index, carried unchanged back through the event; it is
			// never sent to the server.
			model.position = position;
			EventBus.getDefault().post(model);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable error) {
		System.out.println("删除失败");
		super.onFailure(statusCode, headers, responseString, error);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("commonid", commonid);
		httpClient.post(getUrl("main_me_delete_common_url"), params, this);
	}
}
