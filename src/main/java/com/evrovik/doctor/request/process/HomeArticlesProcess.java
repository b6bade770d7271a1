/*
 * Parses an education list page for the home screen. The type given at construction picks the
 * model, and articles() returns that model's list for EduArticleProcess.readArticles to fill.
 * newModel and articles must stay paired, since articles casts to whichever model newModel made.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.MainArticle;
import com.evrovik.doctor.mode.BaseModel;
import com.evrovik.doctor.mode.HomeBreathClassModel;
import com.evrovik.doctor.mode.HomeMainArticlesModel;
import com.evrovik.doctor.mode.IModel;

import java.util.List;

import org.apache.http.Header;

/**
 * A page of the education list for the home page: breath classes (type 4) as a
 * HomeBreathClassModel, articles as a HomeMainArticlesModel.
 */
public class HomeArticlesProcess extends Process {

	/**
	 * Only the value 4 selects HomeBreathClassModel; for example, a type of 1 or 0 gives
	 * HomeMainArticlesModel.
	 */
	private final int type;

	public HomeArticlesProcess(Context mContext, int type) {
		super(mContext);
		this.type = type;
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		BaseModel model = newModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		if (jo != null) {
			model.code = jo.getIntValue("code");
			model.msg = jo.getString("msg");
			model.isSuccess = model.code == 0;
			JSONObject data = jo.getJSONObject("data");
			// As in EduArticleProcess, rows are read whenever data exists, regardless of code. A
			// null parse result returns the default model.
			if (data != null) {
				EduArticleProcess.readArticles(data.getJSONArray("list"), articles(model));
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
		return type == 4 ? new HomeBreathClassModel() : new HomeMainArticlesModel();
	}

	private static List<MainArticle> articles(BaseModel model) {
		return model instanceof HomeBreathClassModel ? ((HomeBreathClassModel) model).articles
				: ((HomeMainArticlesModel) model).articles;
	}
}
