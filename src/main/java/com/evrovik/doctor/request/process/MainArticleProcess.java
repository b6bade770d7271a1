/*
 * Parses a page of articles from data.list into MainArticle objects and mirrors them into the
 * local store through MainArticleService. With a pullType of "down" the store is cleared before
 * the page is inserted; other pull types insertOrReplace onto what is already there. On failure
 * the model is filled from the store instead, via getArticles(index - 1, 10).
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.MainArticle;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.dao.service.MainArticleService;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.MainArticlesModel;

import java.util.List;

import org.apache.http.Header;

public class MainArticleProcess extends Process {
    private String pullType;
    private int index;
    private DBHelper dbHelper;
    private MainArticleService mainArticleService;

    public MainArticleProcess(Context mContext, int index, String pullType) {
        super(mContext);
        this.pullType = pullType;
        this.index = index;
        // The service is fetched once per instance from the DBHelper singleton and shared by both
        // callbacks.
        dbHelper = DBHelper.getInstance();
        mainArticleService = (MainArticleService) dbHelper
                .getDAOService(MainArticleService.class);

    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
        MainArticlesModel model = new MainArticlesModel();
        model.isSuccess = true;
        JSONObject jo = JSONObject.parseObject(responseString);
        if (jo != null) {
            model.code = jo.getIntValue("code");
            model.msg = jo.getString("msg");
            JSONObject datajo = jo.getJSONObject("data");
            // A missing data object or list leaves data null and skips the loop.
            JSONArray data = datajo != null ? datajo.getJSONArray("list") : null;
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    JSONObject j = data.getJSONObject(i);
                    MainArticle ma = new MainArticle();
                    ma.setCmsid(j.getLongValue("cmsid"));
                    // Keys are case-sensitive: Title and ImageUrl are capitalised, and subTitle
                    // fills the content field.
                    ma.setTitle(j.getString("Title"));
                    ma.setContent(j.getString("subTitle"));
                    String contentUrl = j.getString("contentUrl");
                    // Relative paths are prefixed with the fixed server base, and a missing
                    // contentUrl becomes an empty string rather than null.
                    ma.setContentUrl(
                       contentUrl != null ?   "http://app.example:8071/julu"+contentUrl: "");
                    ma.setReadCount(j.getInteger("readAmount"));
                    ma.setDateTime(j.getString("date"));
                    String ImageUrl = j.getString("ImageUrl");
                    // isCollection is stored as 1 or 0 only when the key is present; otherwise the
                    // article keeps its default.
                    if (j.containsKey("isCollection")) {
                        if (j.getBoolean("isCollection"))
                            ma.setIsCollection(1);//1 is collected
                        else
                            ma.setIsCollection(0); //0 is no collected
                    }
                    ma.setImageUrl(
                            ImageUrl != null ?  "http://app.example:8071/julu"+ImageUrl
                                    : "");
                    model.articles.add(ma);
                }
            }
        }
        // The clear runs even when the reply held no articles, so a down pull with an empty or
        // unparsed list leaves the store empty.
        if (pullType.equals("down")) {
            mainArticleService.deleteAll();
        }

        if (model.articles.size() > 0) {
            mainArticleService.insertOrReplace(model.articles);
        }

        return model;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers, String responseString,
                            Throwable throwable) {
        MainArticlesModel model = new MainArticlesModel();
        model.isSuccess = false;
        // E.g. index 1 calls getArticles(0, 10).
        List<MainArticle> ms = mainArticleService.getArticles(index - 1, 10);
        if (ms != null) {
            model.articles.addAll(ms);
        }

        return model;
    }
}
