/*
 * Builds the carousel model from the server and caches it for offline use. onSuccess turns each
 * list entry into a map with imageUrl and contentUrl, each prefixed with a fixed server base, and
 * saves the model whenever data is present. onFailure serves the cached model, or a new empty one,
 * with isSuccess false.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.cache.RecordCarouseCache;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.RecordCarouseModel;

import java.util.HashMap;

import org.apache.http.Header;

public class RecordCarousePro extends Process {
	private RecordCarouseCache carouseCache;

	public RecordCarousePro(Context mContext) {
		super(mContext);
		carouseCache = new RecordCarouseCache(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers,
			String responseString) {
		RecordCarouseModel model = new RecordCarouseModel();
		model.isSuccess = true;
		JSONObject jo = JSONObject.parseObject(responseString);
		if (jo != null) {
			model.code = jo.getIntValue("code");
			model.msg = jo.getString("msg");
			JSONObject data = jo.getJSONObject("data");
			if (data != null) {
				// getIntValue gives 0 when count is missing.
				model.count = data.getIntValue("count");
				JSONArray jas = data.getJSONArray("list");
				if (jas != null) {
					for (int i = 0; i < jas.size(); i++) {
						JSONObject j = jas.getJSONObject(i);
						// The response key is ImageUrl with a capital I, while the stored map key
						// is imageUrl; a missing value becomes an empty string rather than the
						// bare prefix.
						String imageUrl = j.getString("ImageUrl");
						String contentUrl = j.getString("contentUrl");
						HashMap<String, String> hm = new HashMap<String, String>();
						hm.put("imageUrl", imageUrl != null ? "http://app.example:8071/julu"
								+ imageUrl : "");
						hm.put("contentUrl",
								contentUrl != null ? "http://app.example:8071/julu"
										+ contentUrl : "");
						model.urls.add(hm);
					}
				}
				// The save runs even when list is missing, so the cache can hold a model with no
				// urls.
				carouseCache.save(model);
			}
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		RecordCarouseModel model = carouseCache.get();
		if (model == null)
			model = new RecordCarouseModel();
		// The flag is set on the cached model too, so callers can tell stale data from a fresh
		// response.
		model.isSuccess = false;
		return model;
	}

}
