package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.BaseModel;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

/**
 * Turns a reply that carries no data into a new model of the given type: code and msg from the
 * reply, success when the code is 0, failure when the server can't be reached.
 */
public class ResultProcess extends Process {

	private final Class<? extends BaseModel> modelType;

	public ResultProcess(Context mContext, Class<? extends BaseModel> modelType) {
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
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		BaseModel model = newModel();
		model.isSuccess = false;
		return model;
	}

	private BaseModel newModel() {
		try {
			return modelType.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(modelType + " needs a public no-argument constructor", e);
		}
	}
}
