/*
 * Reads the income summary reply into a MyIncomeModel through its setters. Code 0 marks success,
 * and only then are the figures in data copied.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.MyIncomeModel;

import org.apache.http.Header;

/**
 * Reads the income summary from the reply's data into a MyIncomeModel.
 */
public class IncomeProcess extends Process {

	public IncomeProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		MyIncomeModel model = new MyIncomeModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		if (model.isSuccess && data != null) {
			// Each amount is read with getDoubleValue, so an absent key becomes 0.0 and cannot be
			// told from a real zero. The parts are not summed or checked against totaldeal here.
			model.setTotaldeal(data.getDoubleValue("totaldeal"));
			model.setServiceincome(data.getDoubleValue("serviceincome"));
			model.setHeartincome(data.getDoubleValue("heartincome"));
			model.setSubsidyincome(data.getDoubleValue("subsidyincome"));
			// The service introduction url is the only text field; it is kept as sent, or null
			// when absent.
			model.setServiceintroduceurl(data.getString("serviceintroduceurl"));
			model.setUnCompletIncome(data.getDoubleValue("unCompletIncome"));
			model.setRefundMoney(data.getDoubleValue("refundMoney"));
			model.setClassIncome(data.getDoubleValue("classIncome"));
			model.setAskAnswerAnswerIncome(data.getDoubleValue("askAnswerAnswerIncome"));
			model.setAskAnswerWatchIncome(data.getDoubleValue("askAnswerWatchIncome"));
			model.setOnlineConsultIncome(data.getDoubleValue("onlineConsultIncome"));
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// A failed request gives a model with only isSuccess false.
		MyIncomeModel model = new MyIncomeModel();
		model.isSuccess = false;
		return model;
	}
}
