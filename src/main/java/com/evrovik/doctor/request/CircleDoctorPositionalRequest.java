/*
 * Fetches the list of doctor titles and broadcasts it as a DoctorModel on EventBus. Each
 * successful list is saved in a local cache. On failure, the cached model, or an empty one if
 * nothing is cached, is posted with isSuccess false, so subscribers still receive the last saved
 * titles.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.cache.CircleDoctorPositionalCache;
import com.evrovik.doctor.mode.DoctorModel;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class CircleDoctorPositionalRequest extends BaseRequest {
	
	private CircleDoctorPositionalCache doctorPositionalCache;
	
	public CircleDoctorPositionalRequest(Context mContext) {
		super(mContext);
		doctorPositionalCache = new CircleDoctorPositionalCache(mContext);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,  String  responseString, Throwable throwable) {
		// The cached copy is reused for the failure event. Setting isSuccess false on it marks the
		// data as stale without clearing its titles.
		DoctorModel model = doctorPositionalCache.get();
		if(model==null)
			model = new DoctorModel();
		model.isSuccess = false;
		EventBus.getDefault().post(model);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,  String  responseString) {
		super.onSuccess(statusCode, headers, responseString);
		JSONObject jo = JSONObject.parseObject(responseString);
		DoctorModel model = new DoctorModel();
		model.isSuccess = true;
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		JSONObject joo = jo.getJSONObject("data");
		// When the reply has no "data" object, nothing is cached and no event is posted.
		if(joo!=null){
			JSONArray data = joo.getJSONArray("doctorLevel");
			// Each entry of "doctorLevel" is read as a string, in server order.
			for (int i = 0; i < data.size(); i++) {
				model.positionals.add(data.getString(i));
			}
			// The cache is written before the event is posted, so a later failure can fall back to
			// this same list.
			doctorPositionalCache.save(model);
			EventBus.getDefault().post(model);
		}
	}
	
	public void cancel(){
		if(httpClient!=null)
			httpClient.cancelRequests(mContext, true);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		// Only the stored userId from the base parameters is sent.
		httpClient.post(getUrl("main_circle_askanswer_doctor_zhicheng_url"), params, this);
	}
}
