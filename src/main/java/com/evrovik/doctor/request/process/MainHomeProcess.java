/*
 * Parses the home page reply by handing its three arrays to shared readers in EduArticleProcess.
 * Each reader is given the model list it fills, so the lists are filled in place rather than
 * replaced. onFailure returns a new model marked failed without reading the reply.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.MainHomeModel;

import org.apache.http.Header;

/**
 * The newer home page's reply parsed into a MainHomeModel: the banner as carousel urls, the
 * articles and the breath classes.
 */
public class MainHomeProcess extends Process {

	public MainHomeProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		MainHomeModel model = new MainHomeModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		// If the body does not parse to an object, the model is returned with only its initial
		// values.
		if (jo != null) {
			model.code = jo.getIntValue("code");
			model.msg = jo.getString("msg");
			model.isSuccess = model.code == 0;
			JSONObject data = jo.getJSONObject("data");
			if (model.isSuccess && data != null) {
				EduArticleProcess.readBanner(data.getJSONArray("banner"), model.urls);
				EduArticleProcess.readArticles(data.getJSONArray("articles"), model.mainArticles);
				EduArticleProcess.readArticles(data.getJSONArray("classes"), model.breathClass);
			}
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		MainHomeModel model = new MainHomeModel();
		model.isSuccess = false;
		return model;
	}
}
