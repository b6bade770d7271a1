/*
 * Parses the user's favourites list into MyCollect records, caches them through MyCollectService,
 * and falls back to a cached page of ten when the request fails. On a "down" refresh the cache is
 * cleared after parsing, just before the new batch is written.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.MyCollect;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.dao.service.MyCollectService;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.MyCollectModel;

import java.util.List;

import org.apache.http.Header;

public class MyCollectProcess extends Process {
    private DBHelper dbHelper;
    private MyCollectService collectService;
    /**
     * Page number for the failure path, passed to the service as index - 1; e.g. index 2 becomes
     * 1.
     */
    private int index;
    private String pullType;

    public MyCollectProcess(Context mContext, int index, String pullType) {
        super(mContext);
        this.index = index;
        this.pullType = pullType;
        dbHelper = DBHelper.getInstance();
        collectService = (MyCollectService) dbHelper.getDAOService(MyCollectService.class);
    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers, String s) {
        final MyCollectModel model = new MyCollectModel();
        model.isSuccess = true;
        JSONObject jo = JSONObject.parseObject(s);

        if (jo != null) {
            model.code = jo.getIntValue("code");
            model.msg = jo.getString("msg");
            JSONObject datajo = jo.getJSONObject("data");
            if (datajo != null) {
                JSONArray data = datajo.getJSONArray("list");
                // The null check in the loop condition turns a missing list into zero iterations
                // instead of an exception.
                for (int m = 0; data != null && m < data.size(); m++) {
                    JSONObject j = data.getJSONObject(m);
                    MyCollect ma = new MyCollect();
                    ma.setCmsid(j.getLongValue("cmsid"));

                    ma.setTitle(j.getString("Title"));
                    ma.setSubTitle(j.getString("subTitle"));
                        String contentUrl = j.getString("contentUrl");
                        ma.setMsgid(j.getString("msgid"));

                        // A content path that is present is appended directly to the server base;
                        // a missing one becomes an empty string rather than null.
                        ma.setContentUrl(contentUrl != null ? "http://api.example:8071/julu" + contentUrl : "");

                        ma.setDateTime(j.getString("date"));
                        ma.setReadCount(j.getInteger("readAmount"));


                        String imageUrl = j.getString("ImageUrl");
                        // The image path follows the same rule: prefixed when present, an empty
                        // string when absent.
                        ma.setImageUrl( imageUrl != null ? "http://api.example:8071/julu" + imageUrl : "" );

                    model.collects.add(ma);
                }


            }
        }
        // On a "down" pull every cached favourite is removed even when the response held none, so
        // the cache then matches an empty list.
        if(pullType.equals("down"))
            collectService.deleteAll();

        if (model.collects.size() > 0)
            collectService.insertOrReplace(model.collects);
        return model;
    }

    @Override
    public IModel onFailure(int i, Header[] headers, String s, Throwable throwable) {
        MyCollectModel model = new MyCollectModel();
        model.isSuccess = false;
        // The cached page is looked up for the current user's id; a null result leaves the list
        // empty.
        List<MyCollect> ms = collectService.getMyCollects(User.getUid(), index - 1, 10);
        if (ms != null)
            model.collects.addAll(ms);
        return model;
    }
}
