/*
 * Fills a MainMeModel with the current user's profile and counters from data and saves it through
 * MainMeUserInfoCache. onFailure returns that cached copy, or an empty model, flagged
 * unsuccessful.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.cache.MainMeUserInfoCache;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.MainMeModel;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.Util;

import org.apache.http.Header;

public class MainMeRequestProc extends Process {
    private MainMeUserInfoCache meUserInfoCache;

    public MainMeRequestProc(Context mContext) {
        super(mContext);
        meUserInfoCache = new MainMeUserInfoCache(mContext);
    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers, String responseString) {

        MainMeModel m = new MainMeModel();
        m.isSuccess = true;
        // parseObject throws on malformed JSON, and a null parse result returns a model with only
        // isSuccess set.
        JSONObject jo = JSONObject.parseObject(responseString);
        if (jo != null) {
            m.code = jo.getIntValue("code");
            m.msg = jo.getString("msg");

            JSONObject data = jo.getJSONObject("data");
            if (data != null) {
                // userId comes from the PUtil preference store, not the reply, and is null if none
                // was saved.
                String userId = PUtil.getInstance(mContext).getString("userId", null);
                m.userId = userId;
                String userPhoto = data.getString("pImageUrl");
                // Only a non-empty photo path goes through Util.getPicUrl; null or empty values
                // pass through unchanged.
                if (!Util.UString.isEmptyOrNull(userPhoto)) {
                    userPhoto = Util.getPicUrl(userPhoto);
                }
                m.userPhotoUrl = userPhoto;
                m.userName = data.getString("userName");
                m.doctorPosition = data.getString("position");
                // The counters and authentication read as 0 when their key is missing.
                m.messageCount = data.getIntValue("messageCount");
                m.collectCount = data.getIntValue("collectCount");
                m.publishCount = data.getIntValue("publishCount");
                m.askCount = data.getIntValue("askCount");
                m.authentication = data.getIntValue("authentication");
                m.userSex = data.getString("sex");
                m.realname = data.getString("realname");



                // The cache is written only when data is present, so a reply without it leaves the
                // previously cached profile for onFailure.
                meUserInfoCache.save(m);
            }
        }

        return m;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers, String responseString,
                            Throwable throwable) {
        MainMeModel m = meUserInfoCache.get();
        if (m == null) {
            m = new MainMeModel();
        }
        m.isSuccess = false;
        return m;
    }
}
