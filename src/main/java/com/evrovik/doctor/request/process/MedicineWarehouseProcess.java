/*
 * Builds a MedicineWarehouseModel from either a list reply or a single-item reply, and uses one
 * row reader for both shapes. onSuccess picks the shape by whether data carries a list array and
 * appends each Medicine it reads to model.list. onFailure returns a new model marked failed
 * without reading the reply.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.Medicine;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.MedicineWarehouseModel;

import org.apache.http.Header;

/**
 * Medicinal materials in a MedicineWarehouseModel: the rows of a list reply, or the one material
 * of a detail reply.
 */
public class MedicineWarehouseProcess extends Process {

    public MedicineWarehouseProcess(Context mContext) {
        super(mContext);
    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
        MedicineWarehouseModel model = new MedicineWarehouseModel();
        JSONObject jo = JSONObject.parseObject(responseString);
        if (jo != null) {
            model.code = jo.getIntValue("code");
            model.msg = jo.getString("msg");
            model.isSuccess = model.code == 0;
            JSONObject data = jo.getJSONObject("data");
            // Data is read whatever the code, so a reply with a non-zero code and a data object
            // still fills the list.
            if (data != null) {
                JSONArray rows = data.getJSONArray("list");
                // With no list array, data itself is taken as one material, as in a detail reply;
                // a list reply with an empty array adds nothing.
                if (rows == null) {
                    model.list.add(read(data));
                }
                for (int i = 0; rows != null && i < rows.size(); i++) {
                    model.list.add(read(rows.getJSONObject(i)));
                }
            }
        }
        return model;
    }

    /**
     * Copies three string fields of one JSON object into a new Medicine; any absent key gives
     * null.
     */
    private static Medicine read(JSONObject j) {
        Medicine m = new Medicine();
        m.setMedicinalmaterialid(j.getString("medicinalmaterialid"));
        m.setMedicinalmaterialname(j.getString("medicinalmaterialname"));
        m.setIntroduce(j.getString("introduce"));
        return m;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        MedicineWarehouseModel model = new MedicineWarehouseModel();
        model.isSuccess = false;
        return model;
    }
}
