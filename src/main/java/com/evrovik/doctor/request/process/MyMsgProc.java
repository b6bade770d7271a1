/*
 * Turns the server's notice list into MyMessage records for the current user, flags the ones newer
 * than the cache held before this response, and stores them through MyMessageService. On failure
 * it returns a page of ten cached messages for the same user.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.MyMessage;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.dao.service.MyMessageService;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.MyMsgModel;

import java.util.List;

import org.apache.http.Header;

public class MyMsgProc extends Process {

    private DBHelper dbHelper;
    private MyMessageService service ;
    /**
     * Failure-path page number; index - 1 is passed, so index 1 reads page 0.
     */
    private int index;
    private String pullType;

    public  MyMsgProc(Context mContext,int index,String pullType) {
        super(mContext);
        this.pullType = pullType;
        this.index = index;
        dbHelper = DBHelper.getInstance();
        service = (MyMessageService)dbHelper.getDAOService(MyMessageService.class) ;
    }

    @Override
    public IModel onSuccess(int i, Header[] headers, String s) {
        String userId = User.getUid();

        final MyMsgModel model = new MyMsgModel();
        model.isSuccess = true;

        // Read before the down-pull deletion, so the comparison below uses the previous cache
        // rather than an empty one.
        MyMessage maxMsg = service.getMaxMessage(userId);

        // A "down" pull clears only this user's messages, and does so before parsing, so a body
        // that yields nothing still leaves the user's cache empty.
        if(pullType.equals("down"))
            service.deleteAll(userId);

        JSONObject jo = JSONObject.parseObject(s);
        if(jo != null) {
            model.code = jo.getIntValue("code");
            model.msg = jo.getString("msg");

            JSONObject datajo = jo.getJSONObject("data");
            if(datajo != null) {
                if(datajo.containsKey("list")) {
                    JSONArray data = datajo.getJSONArray("list");
                    for (int m = 0; m < data.size(); m++) {
                        JSONObject j = data.getJSONObject(m);
                        MyMessage message = new MyMessage();
                        // noticeid becomes the record's id and is also the value compared with the
                        // cached maximum.
                        long id = j.getLongValue("noticeid");

                        message.setId( id );

                        message.setTitle(j.getString("Title"));
                        // subTitle fills both the content field and the subtitle field.
                        message.setContent(j.getString("subTitle"));
                        message.setContentUrl( j.getString("contentUrl") );

                        message.setCreateTime(j.getString("sendtime"));

                        message.setIsread(j.getIntValue("isread"));
                        message.setSubTitle(j.getString("subTitle"));
                        message.setCmsid(j.getLongValue("cmsid"));

                        message.setUserId(userId);

                        // A message is new only when its id exceeds the cached message's id; e.g.
                        // a cached id of 40 makes 42 new and 40 or 39 not new. With nothing
                        // cached, no message is marked new.
                        if(maxMsg != null)
                            message.setNew(maxMsg.getId() < id);
                        else
                            message.setNew(false);

                        model.myMessages.add(message);
                    }
                }
            }
        }

        if(model.myMessages.size() > 0)
            service.insertOrReplace(model.myMessages);

        return model;
    }

    @Override
    public IModel onFailure(int i, Header[] headers, String s, Throwable throwable) {
        String userId = User.getUid();

        MyMsgModel model = new MyMsgModel();
        model.isSuccess = false;

        List<MyMessage> ms = service.getMyMessages(userId, index - 1, 10);
        if(ms != null)
            model.myMessages.addAll(ms);

        return model;
    }
}
