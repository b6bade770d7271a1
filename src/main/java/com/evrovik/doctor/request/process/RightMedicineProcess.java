/*
 * Builds a RightMedicineModel from either a list reply or a single-piece reply, and shares one row
 * reader between the two shapes. onSuccess picks the shape by whether data has a list array and
 * appends each RightMedicine to model.rightMedicine. onFailure returns a new model marked failed
 * without reading the reply.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.service.RightMedicine;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.RightMedicineModel;

import org.apache.http.Header;

/**
 * Proper-medication pieces in a RightMedicineModel: the rows of a list reply, or the one piece of
 * a detail reply.
 */
public class RightMedicineProcess extends Process {

    public RightMedicineProcess(Context mContext) {
        super(mContext);
    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
        RightMedicineModel model = new RightMedicineModel();
        JSONObject jo = JSONObject.parseObject(responseString);
        if (jo != null) {
            model.code = jo.getIntValue("code");
            model.msg = jo.getString("msg");
            model.isSuccess = model.code == 0;
            JSONObject data = jo.getJSONObject("data");
            // Data is read whatever the code, so a non-zero code with a data object still fills
            // the list.
            if (data != null) {
                JSONArray rows = data.getJSONArray("list");
                // Without a list array, data is taken as the piece itself; an empty array adds
                // nothing.
                if (rows == null) {
                    model.rightMedicine.add(read(data));
                }
                for (int i = 0; rows != null && i < rows.size(); i++) {
                    model.rightMedicine.add(read(rows.getJSONObject(i)));
                }
            }
        }
        return model;
    }

    private static RightMedicine read(JSONObject j) {
        // imageUrl and contentUrl arrive as paths and get a fixed server address put in front to
        // form full links. The date stays text, and isCollection is false when absent.
        RightMedicine rm = new RightMedicine(j.getLongValue("informationid"),
                "http://app.example:8071/julu" + j.getString("imageUrl"), j.getString("title"),
                j.getString("subTitle"), "http://app.example:8071/julu" + j.getString("contentUrl"),
                j.getString("date"), j.getBooleanValue("isCollection"));
        // The read count is set through a setter rather than the constructor and is kept as the
        // reply's text.
        rm.setMedecineReadCount(j.getString("readAmount"));
        return rm;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        RightMedicineModel model = new RightMedicineModel();
        model.isSuccess = false;
        return model;
    }
}
