package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.ServiceIntroduce;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.ServiceIntroduceModel;
import com.evrovik.doctor.util.PUtil;

import org.apache.http.Header;

/**
 * Reads the introductions of one type (data.title, data.banner, data.list) into a
 * ServiceIntroduceModel and keeps a good reply as that type's local copy. Run without a reply
 * (executeInLocal) it reads the local copy instead, marked isLocal; none yet gives a failed model.
 */
public class ServiceIntroduceProcess extends Process {

	private final String type;

	public ServiceIntroduceProcess(Context mContext, String type) {
		super(mContext);
		this.type = type;
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		ServiceIntroduceModel model = new ServiceIntroduceModel();
		PUtil pUtil = PUtil.getInstance(mContext);
		String key = "service_introduce_" + type;
		if (responseString == null) {
			model.isLocal = true;
			responseString = pUtil.getString(key, null);
			if (responseString == null) {
				return model;
			}
		}
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		if (model.isSuccess && data != null) {
			model.title = data.getString("title");
			model.banner = data.getString("banner");
			JSONArray list = data.getJSONArray("list");
			for (int i = 0; list != null && i < list.size(); i++) {
				model.serviceIntroduces.add(list.getObject(i, ServiceIntroduce.class));
			}
			if (!model.isLocal) {
				pUtil.saveString(key, responseString);
			}
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		ServiceIntroduceModel model = new ServiceIntroduceModel();
		model.isSuccess = false;
		return model;
	}
}
