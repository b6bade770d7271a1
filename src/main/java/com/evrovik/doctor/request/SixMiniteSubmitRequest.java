/*
 * Submits a step count and a distance, showing a progress dialog from onPreRequest until either
 * reply callback dismisses it. On success it parses code and msg into a SixMiniteModel marked with
 * isRefresh and shows msg as a toast whatever the code. When code is 0 it posts that model on the
 * default EventBus 1200 ms later.
 */
package com.evrovik.doctor.request;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.SixMiniteModel;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * 用于提交六分钟步行检测结果
 */
public class SixMiniteSubmitRequest extends BaseRequest {
	private int steps;
	private double kilometer;

    private ProgressDialog dialog;
	public SixMiniteSubmitRequest(Context mContext, int steps, double kilometer) {
		super(mContext);
		this.steps = steps;
		this.kilometer = kilometer;
		dialog = ProgressDialog.createDialog(mContext);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
        if(dialog != null){
            dialog.dismiss();
        }
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
        if(dialog != null){
            dialog.dismiss();
        }
		JSONObject jo = JSONObject.parseObject(responseString);

		final SixMiniteModel model = new SixMiniteModel();
		model.isRefresh = true;
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		
		// The toast shows for every parsed reply, including one with a non-zero code, and comes
		// before the delayed post.
		DialogUtil.showToast(this.mContext, model.msg);
		if(model.code == 0){
			// new Handler() binds to the Looper of the thread running onSuccess, so the EventBus
			// post runs on that thread 1200 ms later, after the toast has been shown.
			new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(model);
                }

            }, 1200);
		}
	}

	@Override
	protected void onPreRequest() {
	    if(dialog != null){
            dialog.show();
        }
	}

    /**
     * 取消请求
     */
    public void cancel(){
        if(this.httpClient != null){
            this.httpClient.cancelRequests(this.mContext, true);
        }
    }
	
	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		
		params.put("steps", steps);
		params.put("kilometer", kilometer);

		httpClient.post(getUrl("main_six_detection_submit_url"), params, this);
	}

}
