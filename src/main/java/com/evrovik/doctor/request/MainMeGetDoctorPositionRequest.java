/*
 * Fetches a list of position names and publishes it on the default EventBus as a
 * DoctorPositionModel. doRequest posts only the shared parameters; onSuccess fills code, msg and
 * the strings of data.position in array order, while onFailure posts an empty model, so a
 * subscriber hears back whether or not the call worked.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.DoctorPositionModel;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class MainMeGetDoctorPositionRequest extends BaseRequest{

	public MainMeGetDoctorPositionRequest(Context mContext) {
		super(mContext);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// No fields are set, so isSuccess stays at its default and marks this as the failure case.
		DoctorPositionModel model = new DoctorPositionModel();
		EventBus.getDefault().post(model);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);

		JSONObject jo = JSONObject.parseObject(responseString);

		DoctorPositionModel model = new DoctorPositionModel();
		model.isSuccess = true;
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");

		JSONObject data = jo.getJSONObject("data");
		// If data or its position array is absent, the model is posted with an empty list rather
		// than skipped.
		if(data != null){
			JSONArray list = data.getJSONArray("position");
			if(list != null){
				for(int i = 0; i < list.size(); i ++){
					model.doctorPositions.add(list.getString(i));
					
				}
			}
		}
		EventBus.getDefault().post(model);
	}

	public void cancel() {
		// Cancels every request tied to mContext, including ones other request objects started
		// with the same Context.
		if(httpClient != null) httpClient.cancelRequests(mContext, true);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		httpClient.post( getUrl("main_me_get_doctor_position_url"), params, this);
	}

}
