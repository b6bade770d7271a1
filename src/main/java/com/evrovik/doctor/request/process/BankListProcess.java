/*
 * Parses a bank list reply into whichever model the constructor's class asks for. newModel makes
 * the model and onSuccess fills that model's own list, so the two must agree. The body's code
 * decides success, and banks are read only when code is 0 and data.list exists.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.BankData;
import com.evrovik.doctor.mode.BaseModel;
import com.evrovik.doctor.mode.ChooseBankListModel;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.PaymentAccountModel;

import org.apache.http.Header;

import java.util.List;

/**
 * Reads the banks of the reply's data.list: the doctor's bound cards into a PaymentAccountModel,
 * or the banks to choose from into a ChooseBankListModel.
 */
public class BankListProcess extends Process {

	/**
	 * Only PaymentAccountModel.class selects the bound-card model; any other class, null included,
	 * gives a ChooseBankListModel.
	 */
	private final Class<? extends BaseModel> modelType;

	public BankListProcess(Context mContext, Class<? extends BaseModel> modelType) {
		super(mContext);
		this.modelType = modelType;
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		BaseModel model = newModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		JSONArray list = data == null ? null : data.getJSONArray("list");
		if (model.isSuccess && list != null) {
			// The array is written back to JSON text and then bound to BankData in one pass. The
			// banks are appended to the new model's list in the server's order.
			List<BankData> banks = JSON.parseArray(list.toJSONString(), BankData.class);
			if (model instanceof PaymentAccountModel) {
				((PaymentAccountModel) model).bindBankList.addAll(banks);
			} else {
				((ChooseBankListModel) model).chooseBankList.addAll(banks);
			}
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		BaseModel model = newModel();
		model.isSuccess = false;
		return model;
	}

	private BaseModel newModel() {
		return modelType == PaymentAccountModel.class ? new PaymentAccountModel() : new ChooseBankListModel();
	}
}
