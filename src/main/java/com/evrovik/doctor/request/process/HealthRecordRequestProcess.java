/*
 * Parses a health-record reply into a HealthRecordModel: code and msg from the top level, nextdate
 * from data, and one HealthRecord per element of data.list, kept in list order. Most per-day
 * counters are written as 0 when their key is missing, while aberrancelevel and pefstandard are
 * set only when present. onFailure catches JSONException, so an error body that is not JSON still
 * yields a model, filled with code and msg when it does parse.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.service.CircleAskAnswerService;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.dao.service.HealthRecord;
import com.evrovik.doctor.mode.HealthRecordModel;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

public class HealthRecordRequestProcess extends Process{
    private String pullType;
    private int index;
    private CircleAskAnswerService circleAskAnswerService;
    public HealthRecordRequestProcess(Context mContext) {
        super(mContext);
        DBHelper.getInstance();

    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
        // Prints the whole raw body to standard output on every success.
        System.out.println("responseString:" + responseString);

        HealthRecordModel model = new HealthRecordModel();
        model.isSuccess = true;
        User.getUid();
        JSONObject jo = JSONObject.parseObject(responseString);
        if (jo != null) {
            model.code = jo.getIntValue("code");
            model.msg = jo.getString("msg");
            // Without a data object, nextdate and the record list are left untouched.
            JSONObject datajo = jo.getJSONObject("data");
            if (datajo != null) {
               model.nextdate = datajo.getString("nextdate");
               // The containsKey check keeps the loop from running on a missing list, where
               // getJSONArray would give null and data.size() would throw.
               if(datajo.containsKey("list")) {
                   JSONArray data = datajo.getJSONArray("list");
                   for (int i = 0; i < data.size(); i++) {
                       JSONObject j = data.getJSONObject(i);
                       HealthRecord a = new HealthRecord();
                       // date is set unconditionally, and getString gives null when the element
                       // has no date.
                       a.setDate(j.getString("date"));
                       // aberrancelevel is read as a Double, and only when the key exists;
                       // otherwise the record keeps its own default.
                       if (j.containsKey("aberrancelevel"))
                       a.setAberrancelevel(j.getDouble("aberrancelevel"));
                       // The else branches write 0 explicitly, matching what getIntValue returns
                       // for an absent key; e.g. an element holding only date and morning 350
                       // gives morning 350, night 0 and cough 0.
                       if (j.containsKey("morning"))
                           a.setMorning(j.getIntValue("morning"));
                       else
                           a.setMorning(0);
                       if (j.containsKey("night"))
                           a.setNight(j.getIntValue("night"));
                       else
                           a.setNight(0);
                       // pefstandard has no else branch, so an absent value leaves the
                       // HealthRecord default rather than 0.
                       if (j.containsKey("pefstandard"))
                           a.setPefstandard(j.getIntValue("pefstandard")
                           );
                       if (j.containsKey("statewell"))
                           a.setStatewell(j.getIntValue("statewell"));
                       else
                           a.setStatewell(0);
                       if (j.containsKey("gasp"))
                           a.setGasp(j.getIntValue("gasp"));
                       else
                           a.setGasp(0);
                       if (j.containsKey("chestdistress"))
                           a.setChestdistress(j.getIntValue("chestdistress"));
                       else
                           a.setChestdistress(0);
                       if (j.containsKey("cough"))
                           a.setCough(j.getIntValue("cough"));
                       else
                           a.setCough(0);
                       if (j.containsKey("breathedicfficult"))
                           a.setBreathedicfficult(j.getIntValue("breathedicfficult"));
                       else
                           a.setBreathedicfficult(0);
                       if (j.containsKey("limitation"))
                           a.setLimitation(j.getIntValue("limitation"));
                       else
                           a.setLimitation(0);
                       if (j.containsKey("nightwake"))
                           a.setNightwake(j.getIntValue("nightwake"));
                       else
                           a.setNightwake(0);
                       if (j.containsKey("other"))
                           a.setOther(j.getIntValue("other"));
                       else
                           a.setOther(0);
                       if (j.containsKey("controlmedicine"))
                           a.setControlmedicine(j.getIntValue("controlmedicine"));
                       else
                           a.setControlmedicine(0);
                       if (j.containsKey("acutemedicine"))
                           a.setAcutemedicine(j.getIntValue("acutemedicine"));
                       else
                           a.setAcutemedicine(0);

                       model.healthRecords.add(a);
                   }
               }
            }
        }

        return model;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers, String responseString,
                            Throwable throwable) {
        HealthRecordModel model = new HealthRecordModel();

        // A body that is not valid JSON makes parseObject throw JSONException; catching it leaves
        // jo null, so the empty model is returned.
        JSONObject jo = null;
        try {
            jo = JSONObject.parseObject(responseString);
        } catch (JSONException e) {
            jo = null;
        }
        if (jo != null) {
            model.code = jo.getIntValue("code");
            model.msg = jo.getString("msg");
        }

        return model;
    }
}
