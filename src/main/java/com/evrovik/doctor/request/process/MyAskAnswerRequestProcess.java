/*
 * Turns the server's list of the user's asked questions into MyAskAnswer records with their
 * answering doctors, caches them through MyAskService, and serves that cache when the request
 * fails. onSuccess parses the JSON body into one MyAskAnswer per list entry and one
 * MyAnswerDoctory per doctor. Doctors are stored for each question as it is parsed, and the
 * questions are stored in one batch at the end. A pull type of "down" first wipes the cached
 * questions, doctors and replies, so a refresh replaces the cache while other pulls add to it.
 * onFailure reads a page of ten cached questions chosen by the constructor's index.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.MyAnswerDoctory;
import com.evrovik.doctor.dao.MyAskAnswer;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.dao.service.MyAskService;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.MyAskModel;
import com.tencent.open.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyAskAnswerRequestProcess extends Process {

    /**
     * Compared with "down" to decide whether onSuccess clears the cache before storing; any other
     * value keeps existing rows.
     */
    private String pullType;
    /**
     * Page number for the failure path; onFailure passes index - 1, so index 1 becomes 0 and index
     * 3 becomes 2.
     */
    private int index;
    private MyAskService myAskService;

    public MyAskAnswerRequestProcess(Context mContext,String pullType,int index) {
        super(mContext);
        this.pullType=pullType;
        this.index=index;
        DBHelper dbHelper = DBHelper.getInstance();
        myAskService = (MyAskService)dbHelper.getDAOService(MyAskService.class) ;
    }

    @Override
    public IModel onSuccess(int i, Header[] headers, String s) {
        final MyAskModel model = new MyAskModel();
        model.isSuccess = true;
        // Clearing happens before the body is parsed, so on a "down" pull the cache is emptied
        // even if the body yields no entries; pullType must not be null here.
        if(pullType.equals("down")) {
            myAskService.deleteAll();
            myAskService.deleteAllAnswerDoctory();
            myAskService.deleteAllAskReply();
        }
        // Every question is tagged with the current user's id, read once for the whole list rather
        // than taken from the JSON.
        String userId = User.getUid();
        JSONObject jo = JSONObject.parseObject(s);
        if(jo != null) {
            model.code = jo.getIntValue("code");
            model.msg = jo.getString("msg");
            JSONObject datajo = jo.getJSONObject("data");
            if(datajo != null) {
                if(datajo.containsKey("count"))
                    model.data.count = datajo.getIntValue("count");

                if(datajo.containsKey("list")) {
                    JSONArray data = datajo.getJSONArray("list");
                    for(int n= 0; n < data.size(); n ++) {
                        JSONObject j = data.getJSONObject(n) ;
                        MyAskAnswer a = new MyAskAnswer();
                        a.setContent(j.getString("content"));
                        a.setDateTime(j.getString("createtime"));
                        a.setId(j.getLongValue("id"));
                        // A true resolve flag becomes state 1, and false becomes 0.
                        a.setState(j.getBoolean("resolve") ? 1 : 0 );
                        a.setTitle(j.getString("title"));
                        a.setType(j.getString("type"));
                        a.setUsercode(j.getString("usercode"));
                        a.setUserId(userId);
                        a.setUsername(j.getString("username"));
                        a.setUserPhoto(j.getString("pImageUrl"));
                        a.setYear(j.getString("year"));
                        a.setIsRead(j.getBooleanValue("isread"));
                        a.setReplycounts(j.getIntValue("replycounts"));
                        // Non-empty image names are prefixed with the server base and joined by
                        // commas; e.g. ["a.jpg", "", "b.jpg"] gives two full URLs separated by one
                        // comma once the trailing comma is cut below.
                        StringBuffer sb = new StringBuffer();
                        if(j.containsKey("images")) {
                            JSONArray r = j.getJSONArray("images");
                            for(int m = 0; m < r.size(); m ++) {
                                String url = r.getString(m) ;
                                if(!Util.isEmpty(url)) {
                                    url = "http://api.example:8071/julu/" + url ;
                                    sb.append(url) .append(",") ;
                                }
                            }

                            if(sb.length() > 0) {
                                sb.setLength(sb.length() - 1);
                            }

                            // Set only when the entry has an images key; if every name was empty,
                            // this stores an empty string.
                            a.setImageUrls(sb.toString());
                        }
                        model.data.myAskAnswers.add(a) ;

                        if(j.containsKey("doctors")) {
                            List<MyAnswerDoctory> dcs = new ArrayList<MyAnswerDoctory>();
                            JSONArray r = j.getJSONArray("doctors");
                            for(int m = 0; m < r.size(); m ++) {
                                JSONObject d = r.getJSONObject(m);
                                MyAnswerDoctory ad = new MyAnswerDoctory();

                                // Links each doctor to its question through the question's id
                                // parsed above, so that id must already be set.
                                ad.setAskAswerIdForDoctory(a.getId());
                                ad.setDateTime(d.getString("createtime"));
                                ad.setId(d.getLongValue("id"));
                                ad.setUsercode(d.getString("usercode"));
                                ad.setUsername(d.getString("nickname"));
                                ad.setUserPhoto(d.getString("pImageUrl"));

                                dcs.add(ad);
                            }

                            a.setAnswerDoctoryList(dcs);
                            // Doctors are written for each question inside the loop, while the
                            // questions themselves are written together after it.
                            if(dcs.size() > 0)
                                myAskService.insertOrReplaceAnswerDoctory(dcs) ;
                        }
                    }
                }
            }
        }

        // Questions are written only if at least one was parsed; the same list is returned in the
        // model.
        if(model.data.myAskAnswers.size() > 0)
            myAskService.insertOrReplace(model.data.myAskAnswers);

        return model;
    }

    @Override
    public IModel onFailure(int i, Header[] headers, String s, Throwable throwable) {
        MyAskModel model = new MyAskModel();
        model.isSuccess = false;

        // A null result leaves the model's list empty, and isSuccess stays false either way.
        List<MyAskAnswer> ms = myAskService.getAskAnswers( index - 1 , 10);
        if(ms != null) {

            // load the related doctors along with each cached answer
            for(MyAskAnswer cf : ms) {
                cf.getMyAnswerDoctoryList();
            }

            model.data.myAskAnswers.addAll( ms ) ;
        }
        return model;
    }
}
