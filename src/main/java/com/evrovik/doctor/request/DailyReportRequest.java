/*
 * Fetches a daily step report from the server and broadcasts it on the default EventBus as a
 * DailyReportModel. doRequest posts the base request parameters, and the HTTP client then calls
 * back onSuccess or onFailure on this same object. Both paths post a model, so subscribers hear
 * back once per request either way. cancel stops pending requests tied to the context.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.DailyReportModel;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class DailyReportRequest extends BaseRequest{
	public DailyReportRequest(Context mContext) {
		super(mContext);
	}
	@Override
	protected void onPreRequest() {
		
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable error) {
		DailyReportModel model = new DailyReportModel();
		EventBus.getDefault().post(model);
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		 // The data object may be absent; then only code and msg are filled, and the step totals
		 // and list keep the model's defaults.
		 JSONObject jo = JSONObject.parseObject(responseString);
		 DailyReportModel model = new DailyReportModel();
		 model.code = jo.getIntValue("code");
		 model.msg = jo.getString("msg");
		 JSONObject datajo = jo.getJSONObject("data");
		 if (datajo!=null) {
			 model.averageSteps = datajo.getIntValue("dailySteps");
			 model.totalSteps = datajo.getIntValue("totalSteps");
			 // Each list entry becomes one DailyStep, appended in server order; a missing steps
			 // value reads as 0 through getIntValue.
			 if(datajo.containsKey("list")){
				 JSONArray data = datajo.getJSONArray("list");
				 for (int i = 0; i < data.size(); i++) {
					JSONObject j = data.getJSONObject(i);
					DailyReportModel.DailyStep sd = new DailyReportModel.DailyStep();
					sd.stepCount = j.getIntValue("steps");
					sd.date = j.getString("date");
					model.steps.add(sd);
				}
			 }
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
		httpClient.post(getUrl("main_dailysport_report_url"), params, this);
	}
}
