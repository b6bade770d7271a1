/*
 * Handles the reply to publishing a circle post: on success it copies code and msg into a
 * CircleFoundModel and flags it for refresh. On failure it returns a bare unsuccessful model.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.CircleFoundModel;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

public class CircleFoundPublishRequstProc extends Process {

    public CircleFoundPublishRequstProc(Context mContext) {
        super(mContext);
    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers,
            String responseString) {
        CircleFoundModel model=new CircleFoundModel();
        model.isSuccess=true;
        // isRefresh is set only here; the failure model leaves it at its default.
        model.isRefresh=true;
        JSONObject jo=JSONObject.parseObject(responseString);
        if(jo!=null){
            model.code=jo.getIntValue("code");
            model.msg=jo.getString("msg");
        }
        return model;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        CircleFoundModel model=new CircleFoundModel();
        model.isSuccess=false;
        return model;
    }
}
