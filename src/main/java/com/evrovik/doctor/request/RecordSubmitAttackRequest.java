/*
 * Submits one attack record: the attack date, press count and medicine use from the caller's map,
 * plus the user id and the current time. The progress dialog opens in onPreRequest and closes on
 * either outcome. After the server message is toasted, a code of 0 posts a RecordAttackModel with
 * isRefresh set on the EventBus 1200 ms later, so listeners can reload. A non-zero code or a
 * failed request posts nothing.
 */
package com.evrovik.doctor.request;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.mode.RecordAttackModel;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.Header;

/**
 * 哮喘录  发作记录提交
 */

public class RecordSubmitAttackRequest extends BaseRequest{
    private ProgressDialog dialog;
    /**
     * Caller-supplied values. Only the keys attackdate, pressnum and usemedicine are read.
     */
    private HashMap<String,Object> params;

    public RecordSubmitAttackRequest(Context mContext,HashMap<String,Object> params) {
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
        // Declared final so the delayed Runnable below can capture it.
        final RecordAttackModel model = new RecordAttackModel();
        model.isRefresh = true;
        model.code = jo.getIntValue("code");
        model.msg = jo.getString("msg");
        DialogUtil.showToast(mContext, model.msg);
        if (model.code == 0) {
            // The delay lets the toast show before subscribers react. new Handler() binds to the
            // calling thread's looper, and the post runs on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(model);
                }
            }, 1200);
        }
    }

    public void cancel() {
        if (httpClient != null)
            httpClient.cancelRequests(mContext, true);
    }

    @Override
    protected void onPreRequest() {
        if (dialog != null) dialog.show();
    }

    @Override
    protected void doRequest() {
        // A new formatter is built on each call and gives createdate to the second in 24-hour
        // form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String userid = User.getUid();
        RequestParams params = getRequestParams();
        params.put("usercode", userid);
        params.put("createdate", sdf.format(new Date()));
        params.put("attackdate", this.params.get("attackdate"));
        params.put("pressnum", this.params.get("pressnum"));
        params.put("usemedicine", this.params.get("usemedicine"));
        httpClient.post(getUrl("main_record_attack_post_url"), params, this);
    }
}
