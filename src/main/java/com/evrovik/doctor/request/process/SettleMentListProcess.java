/*
 * Reads a list of SettlementDetail rows into one of three model types, chosen at construction.
 * newModel picks the model class, onSuccess parses data.list once and hands the rows to that
 * model's own list, and onFailure returns a new model of the same class marked failed. For
 * UnSettleMentModel, each new model gets the constructor's type, and onSuccess counts the rows
 * whose state is 1.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.BaseModel;
import com.evrovik.doctor.mode.ClearSettleMentDetailsListModel;
import com.evrovik.doctor.mode.HasSettleMentModel;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.SettlementDetail;
import com.evrovik.doctor.mode.UnSettleMentModel;

import org.apache.http.Header;

import java.util.List;

/**
 * Reads the rows of the reply's data.list as SettlementDetails into the model of the given type:
 * the doctor's settlements (HasSettleMentModel), the orders of one settlement
 * (ClearSettleMentDetailsListModel, with the count) or the income orders (UnSettleMentModel, with
 * the list type and the count of orders not settled yet).
 */
public class SettleMentListProcess extends Process {

	/**
	 * Decides which model newModel builds; any class other than HasSettleMentModel or
	 * ClearSettleMentDetailsListModel yields an UnSettleMentModel.
	 */
	private final Class<? extends BaseModel> modelType;
	/**
	 * Passed to UnSettleMentModel.setType; the two-argument constructor uses 0.
	 */
	private final int type;

	public SettleMentListProcess(Context mContext, Class<? extends BaseModel> modelType) {
		this(mContext, modelType, 0);
	}

	public SettleMentListProcess(Context mContext, Class<? extends BaseModel> modelType, int type) {
		super(mContext);
		this.modelType = modelType;
		this.type = type;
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
			// The rows are parsed once as SettlementDetail and shared by all three branches.
			List<SettlementDetail> rows = JSON.parseArray(list.toJSONString(), SettlementDetail.class);
			if (model instanceof HasSettleMentModel) {
				((HasSettleMentModel) model).hasSettlementList.addAll(rows);
			} else if (model instanceof ClearSettleMentDetailsListModel) {
				((ClearSettleMentDetailsListModel) model).hasSettlementDetailList.addAll(rows);
				((ClearSettleMentDetailsListModel) model).count = data.getIntValue("count");
			} else {
				// This cast holds because newModel returns only three model classes, and the other
				// two are caught above.
				UnSettleMentModel unSettleMentModel = (UnSettleMentModel) model;
				unSettleMentModel.unSettleMentList.addAll(rows);
				for (SettlementDetail row : rows) {
					// For example, rows with states 1, 2 and 1 add 2 to penCount.
					if (row.getState() == 1) {
						unSettleMentModel.penCount++;
					}
				}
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
		if (modelType == HasSettleMentModel.class) {
			return new HasSettleMentModel();
		}
		if (modelType == ClearSettleMentDetailsListModel.class) {
			return new ClearSettleMentDetailsListModel();
		}
		UnSettleMentModel model = new UnSettleMentModel();
		model.setType(type);
		return model;
	}
}
