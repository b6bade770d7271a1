/*
 * Copies the totals of one settlement from a reply into a HasSettleMentDetailsModel when the code
 * is 0 and data is present. onFailure returns a new model marked failed without reading the reply.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.HasSettleMentDetailsModel;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

/**
 * Reads the totals of one settlement from the reply's data into a HasSettleMentDetailsModel.
 */
public class SettleMentDetailsProcess extends Process {

	public SettleMentDetailsProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		HasSettleMentDetailsModel model = new HasSettleMentDetailsModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		if (model.isSuccess && data != null) {
			// The id and order count use getLongValue and the three amounts use getDoubleValue, so
			// any absent number shows as 0 rather than null.
			model.setSettlementid(data.getLongValue("settlementid"));
			model.setSettlementtime(data.getString("settlementtime"));
			model.setOrdercounts(data.getLongValue("ordercounts"));
			// The card number and settlement time stay as text and are null when absent.
			model.setBankcardnumber(data.getString("bankcardnumber"));
			model.setSubsidyamount(data.getDoubleValue("subsidyamount"));
			model.setServiceamount(data.getDoubleValue("serviceamount"));
			// The amounts are stored as doubles, exactly as parsed, with no rounding here.
			model.setOrderamount(data.getDoubleValue("orderamount"));
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		HasSettleMentDetailsModel model = new HasSettleMentDetailsModel();
		model.isSuccess = false;
		return model;
	}
}
