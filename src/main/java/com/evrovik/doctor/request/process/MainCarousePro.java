/*
 * Builds a MainCarouseModel of carousel entries and saves it through MainCarouseCache. Each entry
 * is a map with imageUrl and contentUrl keys holding paths prefixed with a fixed server base. When
 * the request fails, the cached model is returned flagged unsuccessful, or an empty model if the
 * cache gives null.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.cache.MainCarouseCache;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.MainCarouseModel;

import java.util.HashMap;

import org.apache.http.Header;

public class MainCarousePro extends Process {

    private MainCarouseCache mainCarouseCache;

    public MainCarousePro(Context mContext) {
        super(mContext);
        mainCarouseCache = new MainCarouseCache(mContext);

    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
        MainCarouseModel model = new MainCarouseModel();
        model.isSuccess = true;
        JSONObject jo = JSONObject.parseObject(responseString);
        if (jo != null) {
            model.code = jo.getIntValue("code");
            model.msg = jo.getString("msg");
            JSONObject data = jo.getJSONObject("data");
            if (data != null) {
                // count is taken as sent and is not checked against the list length.
                model.count = data.getIntValue("count");
                JSONArray jas = data.getJSONArray("list");
                if (jas != null) {
                    for (int i = 0; i < jas.size(); i++) {
                        JSONObject j = jas.getJSONObject(i);
                        String imageUrl = j.getString("ImageUrl");
                        String contentUrl = j.getString("contentUrl");
                        HashMap<String, String> hm = new HashMap<String, String>();
                        // A missing path becomes an empty string, so every map holds both keys.
                        hm.put("imageUrl",
                                imageUrl != null ? "http://app.example:8071/julu" + imageUrl : "");
                        hm.put("contentUrl",
                                contentUrl != null ? "http://app.example:8071/julu" + contentUrl : "");
                        model.urls.add(hm);
                    }
                }
                // Saving happens whenever data is present, even without a list, so the cache can
                // then hold a model with a count and no urls.
                mainCarouseCache.save(model);
            }
        }

        return model;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        MainCarouseModel model = mainCarouseCache.get();
        if (model == null) {
            model = new MainCarouseModel();
        }
        // isSuccess is overwritten to false even on a model that came from the cache.
        model.isSuccess = false;
        return model;
    }
}
