/*
 * Fills a SearchOnlineConsultModel from a consult state reply through its setters, only when code
 * is 0 and data is present. A failed request returns a model with just isSuccess false.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.SearchOnlineConsultModel;

import org.apache.http.Header;

/**
 * Reads the state of one online consult (time left, reply state, price) from the reply's data into
 * a SearchOnlineConsultModel; success is code 0.
 */
public class ConsultStateProcess extends Process {

	public ConsultStateProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		SearchOnlineConsultModel model = new SearchOnlineConsultModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		if (model.isSuccess && data != null) {
			// getLongValue turns an absent onlineaskid into 0, so an absent id and an id of 0 look
			// the same.
			model.setOnlineaskid(data.getLongValue("onlineaskid"));
			// The time left, the reply state and the price stay strings exactly as the server
			// sends them; nothing is parsed here.
			model.setSurplustime(data.getString("surplustime"));
			model.setOnlineaskreply(data.getString("onlineaskreply"));
			model.setChargePrice(data.getString("chargePrice"));
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		SearchOnlineConsultModel model = new SearchOnlineConsultModel();
		model.isSuccess = false;
		return model;
	}
}
