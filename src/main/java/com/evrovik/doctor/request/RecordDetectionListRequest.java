/*
 * Fetches the asthma control test records for one date and keeps a local database copy to fall
 * back on. On success, each entry in data.list becomes a RecordDetection tagged with the current
 * user id. A non-empty list replaces every stored detection and is also added to the posted model.
 * On failure, the model is filled from the local store with getRecordDetectionsBy(qdate) and
 * flagged isSuccess false. Both paths post one RecordDetectionModel on the EventBus.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.RecordDetection;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.dao.service.RecordService;
import com.evrovik.doctor.mode.RecordDetectionModel;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 查询哮喘控制测试 接口返回
 */

public class RecordDetectionListRequest extends BaseRequest{
    private String qdate;
    /**
     * Taken from the shared DBHelper in the constructor. The success path uses it to overwrite the
     * stored records and the failure path uses it to read them back.
     */
    private RecordService service;

    public RecordDetectionListRequest(Context mContext,String qdate) {
        super(mContext);
        this.qdate = qdate;
        DBHelper dbHelper = DBHelper.getInstance();
        service = (RecordService) dbHelper.getDAOService(RecordService.class);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        RecordDetectionModel model = new RecordDetectionModel();
        model.isSuccess = false;
        model.detections = service.getRecordDetectionsBy(qdate);
        EventBus.getDefault().post(model);
    }

    @Override
    public void onSuccess(int statusCode, final Header[] headers,
                          final String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        // The user id is read once per reply and stamped on every parsed record, so each stored
        // row belongs to whoever is logged in when the reply arrives.
        String userid = User.getUid();
        JSONObject jo = JSONObject.parseObject(responseString);
        RecordDetectionModel model = new RecordDetectionModel();
        model.isSuccess = true;
        model.code = jo.getIntValue("code");
        model.msg = jo.getString("msg");

        JSONObject datajo = jo.getJSONObject("data");
        if (datajo != null && datajo.containsKey("list")) {
            JSONArray data = datajo.getJSONArray("list");
            ArrayList<RecordDetection> ras = new ArrayList<RecordDetection>();
            for (int i = 0; i < data.size(); i++) {
                RecordDetection ra = new RecordDetection();
                JSONObject j = data.getJSONObject(i);
                ra.setId(j.getLong("id"));
                ra.setDatetime(j.getString("createtime"));
                ra.setScore(j.getIntValue("score"));
                ra.setResulttitle(j.getString("resulttitle"));
                ra.setResultdesc(j.getString("resultdesc"));
                ra.setUsercode(j.getString("usercode"));
                ra.setChecktype(j.getIntValue("checktype"));
                ra.setUserId(userid);
                ra.setYear(j.getString("year"));
                ras.add(ra);
            }
            // An empty or missing list leaves the local table untouched, so a reply with no
            // entries does not wipe the stored records; model.detections then gets nothing added.
            if (ras.size() > 0) {
                // All rows are deleted before the insert, so the table holds only the latest
                // server list, not a merge with older results from other dates.
                service.deleteAllRecordDetections();
                service.insertOrReplaceDetections(ras);
                model.detections.addAll(ras);
            }
        }
        EventBus.getDefault().post(model);
    }

    @Override
    protected void doRequest() {
        RequestParams params = getRequestParams();
        // The date goes out as createdate. The same qdate string is the key for the offline lookup
        // in onFailure.
        params.put("createdate", qdate);
        httpClient.post(getUrl("main_record_detection_list_url"), params, this);
    }
}
