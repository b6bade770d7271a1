/*
 * Parses a gift list reply into a MindWallModel. Code 0 marks success, and each row of data.list
 * becomes a DoctorGift appended to gifts in the server's order.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.DoctorGift;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.MindWallModel;

import org.apache.http.Header;

/**
 * Reads the gifts of the reply's data.list into a MindWallModel.
 */
public class GiftProcess extends Process {

	public GiftProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		MindWallModel model = new MindWallModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		// A code-0 reply with no data or no list gives a success model with no gifts.
		JSONArray list = data == null ? null : data.getJSONArray("list");
		if (model.isSuccess && list != null) {
			for (int i = 0; i < list.size(); i++) {
				JSONObject row = list.getJSONObject(i);
				DoctorGift gift = new DoctorGift();
				// Each field is copied as a string, giftvalue included, so an absent key leaves
				// null and nothing is converted.
				gift.setGiftid(row.getString("giftid"));
				gift.setGiftname(row.getString("giftname"));
				gift.setGiftvalue(row.getString("giftvalue"));
				gift.setGiftimage(row.getString("giftimage"));
				gift.setPatientname(row.getString("patientname"));
				gift.setPatienthead(row.getString("patienthead"));
				model.gifts.add(gift);
			}
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// On failure, only isSuccess is set, to false.
		MindWallModel model = new MindWallModel();
		model.isSuccess = false;
		return model;
	}
}
