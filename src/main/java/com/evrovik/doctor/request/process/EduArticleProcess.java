/*
 * Parses an education list page into a BreathClassModel and holds the row and banner readers that
 * EduSearchProcess and HomeArticlesProcess reuse. Unlike most of its sibling parsers, it guards
 * against a body that parses to null. It also reads data even when code is not 0.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.MainArticle;
import com.evrovik.doctor.mode.BreathClassModel;
import com.evrovik.doctor.mode.IModel;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * A page of the education list (breath classes or a keyword search) parsed into a BreathClassModel:
 * the rows in breathClass, the banner as carousel urls.
 */
public class EduArticleProcess extends Process {

    public EduArticleProcess(Context mContext) {
        super(mContext);
    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
        BreathClassModel model = new BreathClassModel();
        JSONObject jo = JSONObject.parseObject(responseString);
        // If parseObject returns null, the model is returned with its default fields.
        if (jo != null) {
            model.code = jo.getIntValue("code");
            model.msg = jo.getString("msg");
            model.isSuccess = model.code == 0;
            JSONObject data = jo.getJSONObject("data");
            // Rows and banner are read whenever data exists, regardless of isSuccess.
            if (data != null) {
                readArticles(data.getJSONArray("list"), model.breathClass);
                readBanner(data.getJSONArray("banner"), model.urls);
            }
        }
        return model;
    }

    /** Carousel items (ImageUrl, contentUrl) as the carousel's url maps. */
    public static void readBanner(JSONArray banner, List<HashMap<String, String>> urls) {
        // A null banner array ends the loop at once. Each item becomes a map with the keys
        // imageUrl and contentUrl, and each value is the item's path joined to the fixed server
        // prefix.
        for (int i = 0; banner != null && i < banner.size(); i++) {
            JSONObject j = banner.getJSONObject(i);
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("imageUrl", "http://app.example:8071/julu" + j.getString("ImageUrl"));
            hm.put("contentUrl", "http://app.example:8071/julu" + j.getString("contentUrl"));
            urls.add(hm);
        }
    }

    static void readArticles(JSONArray rows, List<MainArticle> out) {
        for (int i = 0; rows != null && i < rows.size(); i++) {
            JSONObject j = rows.getJSONObject(i);
            MainArticle ma = new MainArticle();
            // An absent cmsid or type reads as 0 through the Value getters.
            ma.setCmsid(j.getLongValue("cmsid"));
            ma.setTitle(j.getString("Title"));
            ma.setContent(j.getString("subTitle"));
            // Both urls are the row's relative path appended to the same fixed prefix. A missing
            // path gives the prefix followed by the text "null".
            ma.setContentUrl("http://app.example:8071/julu" + j.getString("contentUrl"));
            ma.setImageUrl("http://app.example:8071/julu" + j.getString("ImageUrl"));
            ma.setReadCount(j.getInteger("readAmount"));
            ma.setDateTime(j.getString("date"));
            ma.setType(j.getIntValue("type"));
            ma.setCollectAmount(j.getString("collectAmount"));
            // The boolean isCollection becomes 1 or 0, and an absent key counts as 0.
            ma.setIsCollection(j.getBooleanValue("isCollection") ? 1 : 0);
            out.add(ma);
        }
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        BreathClassModel model = new BreathClassModel();
        model.isSuccess = false;
        return model;
    }
}
