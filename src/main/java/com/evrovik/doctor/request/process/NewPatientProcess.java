/*
 * Parses the server's new-patient list into NewPatient records and a total count, returning them
 * in a NewPatientModel without any local caching. A failed request yields an empty model flagged
 * as unsuccessful.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.NewPatientModel;

import org.apache.http.Header;

public class NewPatientProcess extends Process {
    public NewPatientProcess(Context mContext) {
        super(mContext);
    }

    @Override
    public IModel onSuccess(int i, Header[] headers, String s) {
        final NewPatientModel model = new NewPatientModel();

        model.isSuccess = true;

        // When parsing yields null, the model keeps isSuccess true with the default code and
        // message and an empty list.
        JSONObject jo = JSONObject.parseObject(s);
        if(jo != null) {
            model.code = jo.getIntValue("code");
            model.msg = jo.getString("msg");

            JSONObject data = jo.getJSONObject("data");
            if(data != null) {
                // The total is read from the key "counts", not "count", and stays at its default
                // when the key is absent.
                if(data.containsKey("counts"))
                    model.data.count = data.getIntValue("counts");

                if(data.containsKey("list")) {
                    JSONArray list = data.getJSONArray("list");
                    // Each entry becomes one patient in server order; getIntValue gives 0 for a
                    // missing age or connectstate.
                    for(int k = 0; k < list.size(); k ++) {
                        JSONObject j = list.getJSONObject(k);
                        NewPatient patient = new NewPatient();

                        patient.setPatientuserid(j.getString("patientuserid"));
                        patient.setPatientname(j.getString("patientname"));
                        patient.setPhone(j.getString("phone"));
                        patient.setAge(j.getIntValue("age"));
                        patient.setSex(j.getString("sex"));
                        patient.setArea(j.getString("area"));
                        patient.setConnectstate(j.getIntValue("connectstate"));
                        patient.setDisease(j.getString("disease"));
                        patient.setPatientfaceimageurl(j.getString("patientfaceimageurl"));

                        model.data.newPatients.add(patient);
                    }
                }
            }
        }

        return model;
    }

    @Override
    public IModel onFailure(int i, Header[] headers, String s, Throwable throwable) {
        NewPatientModel model = new NewPatientModel();
        // No cache backs this list, so a failure returns no patients and no count.
        model.isSuccess = false;
        return model;
    }
}
