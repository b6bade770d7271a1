/*
 * Loads the current daily activity figures and posts them as a DailySportMeasureModel on the
 * default EventBus. Success parses the response into the model and failure posts an unfilled
 * model, so a subscriber receives one event per request.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.DailySportMeasureModel;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class DailySportMeasureRequest extends BaseRequest{
	public DailySportMeasureRequest(Context mContext) {
		super(mContext);
	}
	@Override
	protected void onPreRequest() {
		
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable error) {
		DailySportMeasureModel model = new DailySportMeasureModel();
		EventBus.getDefault().post(model);
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		 // Every space is stripped before parsing, including any inside string values such as msg
		 // or year.
		 JSONObject jo = JSONObject.parseObject(responseString.replaceAll(" ", ""));
		 DailySportMeasureModel model = new DailySportMeasureModel();
		 model.code = jo.getIntValue("code");
		 model.msg = jo.getString("msg");
		 JSONObject datajo = jo.getJSONObject("data");
		 // Numeric fields absent from data read as 0 through the getXxxValue accessors, and year
		 // stays null when missing.
		 if (datajo!=null) {
			 model.dailiyActive = datajo.getLongValue("dailyActivity");
			 model.id = datajo.getLongValue("id");
			 model.steps = datajo.getIntValue("steps");
			 model.maxSteps = datajo.getIntValue("maxSteps");
			 model.year = datajo.getString("year");
			 model.kilometer = datajo.getFloatValue("kilometers");
		}
		EventBus.getDefault().post(model);
	}
	public void cancel(){
		if(httpClient!=null){
			httpClient.cancelRequests(mContext, true);
		}
	}
	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		httpClient.post(getUrl("main_dailysport_get_url"), params, this);
	}
}
