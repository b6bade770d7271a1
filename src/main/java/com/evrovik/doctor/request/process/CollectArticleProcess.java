/*
 * Builds a CollectArticleModel from the reply to a collect request.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.MainArticle;
import com.evrovik.doctor.mode.CollectArticleModel;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

/**
 * Result of collecting an article: code and msg, and the collected article (cmsid, collect count
 * before this collect) where the reply names it.
 */
public class CollectArticleProcess extends Process {

    public CollectArticleProcess(Context mContext) {
        super(mContext);
    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers,
            String responseString) {
        CollectArticleModel model=new CollectArticleModel();
        model.isSuccess=true;
        
        JSONObject jo=JSONObject.parseObject(responseString);
        if(jo!=null){
            model.code=jo.getIntValue("code");
            model.msg=jo.getString("msg");
            JSONObject data=jo.getJSONObject("data");
            if(data!=null){
                // mainArticle is created only when the reply has a data object; otherwise the
                // model keeps its default.
                model.mainArticle=new MainArticle();
                model.mainArticle.setCmsid(data.getLongValue("cmsid"));
                model.mainArticle.setType(data.getIntValue("type"));
                model.mainArticle.setCollectAmount(data.getString("collectAmount"));
                // Marked as collected because the request succeeded, whatever the reply says;
                // collectAmount is kept as the reply's string.
                model.mainArticle.setIsCollection(1);
            }
        }
        return model;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        CollectArticleModel model=new CollectArticleModel();
        model.isSuccess=false;
        return model;
    }

}
