/*
 * Submits the result of an asthma control test: the score, result title, description and check
 * type from the caller's map, plus the current user id and a timestamp. The progress dialog is
 * shown in doRequest and dismissed on either outcome. The server message is toasted, and when the
 * code is 0 the hosting screen is closed 1200 ms later so the toast is seen first. That step casts
 * mContext to Activity, so the context passed in must be one.
 */
package com.evrovik.doctor.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.Header;

/**
 * 哮喘控制测试 结果提交
 */

public class RecordDetectionRequest extends BaseRequest{
    private ProgressDialog dialog;
    /**
     * Caller-supplied values. Only the keys score, resulttitle, resultdesc and checktype are read.
     */
    private HashMap<String,Object> params;
    /**
     * Formats the submission time to the second in 24-hour form.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);

    public RecordDetectionRequest(Context mContext,HashMap<String,Object> params) {
        super(mContext);
        this.params = params;
        dialog = ProgressDialog.createDialog(mContext);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, final Header[] headers,
                          String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        if (dialog != null) dialog.dismiss();
        JSONObject jo = JSONObject.parseObject(responseString);
        int code = jo.getIntValue("code");
        String msg = jo.getString("msg");
        DialogUtil.showToast(mContext, msg);
        if (code == 0) {
            // new Handler() binds to the looper of the thread running onSuccess, so the delayed
            // finish runs on that same thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((Activity) mContext).finish();
                }
            }, 1200);
        }
    }

    public void cancel() {
        if (httpClient != null)
            httpClient.cancelRequests(mContext, true);
    }

    @Override
    protected void doRequest() {
        dialog.show();
        // The timestamp is taken when the request is sent, not when the object is created.
        Calendar cal = Calendar.getInstance();
        String uid = User.getUid();
        RequestParams params = getRequestParams();
        params.put("usercode", uid);
        params.put("createdate", sdf.format(cal.getTime()));
        params.put("score", this.params.get("score"));
        params.put("resulttitle",this.params.get("resulttitle"));
        params.put("resultdesc",this.params.get("resultdesc"));
        params.put("checktype",this.params.get("checktype"));
        httpClient.post(getUrl("main_record_detectionsubmit_url"), params, this);
    }
}
