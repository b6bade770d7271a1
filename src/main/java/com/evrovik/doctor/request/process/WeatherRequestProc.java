/*
 * Turns a weather response into a WeatherModel and saves it in MainIndexCache. onFailure returns
 * that cached model, or an empty one, flagged unsuccessful, so the last known weather can still be
 * shown.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.cache.MainIndexCache;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.WeatherModel;

import org.apache.http.Header;

public class WeatherRequestProc extends Process {
	private MainIndexCache mainIndexCache;
	private String cityName;
	
	public WeatherRequestProc(Context mContext, String cityName) {
		super(mContext);
		mainIndexCache=new MainIndexCache(mContext);
		this.cityName = cityName;
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		WeatherModel model = new WeatherModel();
		model.isSuccess = true;		
		JSONObject root = JSONObject.parseObject(responseString);
		if(root!=null) {
			// getIntValue yields 0 when code is missing.
			model.code = root.getIntValue("code");
			model.msg = root.getString("msg");
			JSONObject data = root.getJSONObject("data");
			if(data!=null) {
				model.time = data.getString("time");
				model.temperature = data.getString("temperature");
				model.weatherConditions = data.getString("weather_conditions");
				model.windPower = data.getString("wind_power");
				model.breatheIndex = data.getString("breathe_index");
				model.pm25Index = data.getString("pm_index");
				model.dressConditions = data.getString("dress_conditions");
				// Keys are matched case-sensitively, so this one must keep its capital S.
				model.sportConditions = data.getString("Sport_conditions");
				model.furtureBreatheIndex = data.getString("furture_breathe_index");
				String furtureWeatherConditions = data.getString("furture_weather_conditions");
				// The three forecast fields have full-width commas turned into ASCII ones, so a
				// value such as 12，15 becomes 12,15 and only ASCII commas separate the items.
				if(furtureWeatherConditions!=null)
					furtureWeatherConditions = furtureWeatherConditions.replaceAll("，", ",");
				model.furtureWeatherConditions = furtureWeatherConditions;
				String furtureMaxtemperature = data.getString("furture_maxtemperature");
				if(furtureMaxtemperature!=null)
					furtureMaxtemperature = furtureMaxtemperature.replaceAll("，",",");
				model.furtureMaxtemperature = furtureMaxtemperature;
				String furtureMintemperature = data.getString("furture_mintemperature");
				if(furtureMintemperature!=null)
					furtureMintemperature = furtureMintemperature.replaceAll("，",",");
				model.furtureMintemperature = furtureMintemperature;
				// The model is saved only when data is present, so a body without data leaves the
				// previous cache in place.
				mainIndexCache.save(model);
			}
		}
		
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		WeatherModel model = mainIndexCache.get();
		if(model==null)
			model = new WeatherModel();
		// A cached model returned here is still marked failed.
		model.isSuccess=false;
		return model;
	}

}
