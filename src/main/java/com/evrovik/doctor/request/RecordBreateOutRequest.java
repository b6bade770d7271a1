/*
 * Asks the server for an export and publishes the resulting address on the EventBus as a plain
 * String. On success it posts the value of data.url. A failed request, or a reply with no JSON
 * body or no data object, posts the literal "error" instead.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * 导出，返回地址
 */

public class RecordBreateOutRequest extends BaseRequest{

    public RecordBreateOutRequest(Context mContext) {
        super(mContext);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        // The literal "error" is the sentinel that subscribers must compare against to tell a
        // failure from a real address.
        String url = "error";
        JSONObject jo = JSONObject.parseObject(responseString);
        if (jo != null) {
            JSONObject data = jo.getJSONObject("data");
            if (data != null) {
                url = data.getString("url");
            }
        }
        EventBus.getDefault().post(url);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        // The failure path posts the same sentinel as a reply without data, so subscribers cannot
        // tell a network failure from an empty reply.
        String url = "error";
        EventBus.getDefault().post(url);
    }

    public void cancel() {
        if (httpClient != null)
            httpClient.cancelRequests(mContext, true);
    }

    @Override
    protected void doRequest() {
        RequestParams params = getRequestParams();
        httpClient.post(getUrl("main_record_breatheout_url"), params, this);
    }

}
