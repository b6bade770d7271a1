/*
 * Fetches the doctor list for one positional value and publishes it as a DoctorModel on the
 * default EventBus. doRequest sends the value as "zhicheng". onSuccess parses the returned
 * doctors, saves them through DoctorService and posts them. onFailure instead posts whatever the
 * local database already holds for the same value, with isSuccess false. The positional string is
 * therefore both the request filter and the cache key, and subscribers tell live data from cached
 * data by isSuccess.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.Doctor;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.dao.service.DoctorService;
import com.evrovik.doctor.mode.DoctorModel;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.apache.http.Header;

public class CircleDoctorsRequest extends BaseRequest  {
	private String positional;
	/**
	 * Looked up once from the DBHelper singleton in the constructor and used by both callbacks.
	 */
	private DoctorService doctorService;
	public CircleDoctorsRequest(Context context,String positional) {
		super(context);
		this.positional = positional;
		DBHelper helper = DBHelper.getInstance();
		doctorService = (DoctorService) helper.getDAOService(DoctorService.class);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		DoctorModel model = new DoctorModel();
		// The cast requires getDoctors to return an ArrayList; the cached list replaces the empty
		// one a new DoctorModel starts with.
		model.doctors = (ArrayList<Doctor>) doctorService.getDoctors(positional);
		model.positional = positional;
		model.isSuccess = false;
		EventBus.getDefault().post(model);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String resp) {
		super.onSuccess(statusCode, headers, resp);
		JSONObject jo = JSONObject.parseObject(resp);
		DoctorModel model = new DoctorModel();
		model.positional = positional;
		model.isSuccess = true;
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		
		JSONObject joo = jo.getJSONObject("data");
		// Without a data object the method returns before storing or posting, so subscribers get
		// no event for such a response.
		if(joo == null){
			return;
		}
		
		// Each entry becomes a Doctor; the JSON key "name" fills the username and "pimageurl"
		// fills the photo field.
		JSONArray data = joo.getJSONArray("doctorlist");
		for(int i=0;i<data.size();i++){
			JSONObject jj = data.getJSONObject(i);
			
			Doctor d = new Doctor();
			d.setDepartment(jj.getString("department"));
			d.setId(jj.getLongValue("id"));
			d.setIntroduction(jj.getString("introduction"));
			d.setMobile(jj.getString("mobile"));
			d.setNickname(jj.getString("nickname"));
			d.setSex(jj.getString("sex"));
			d.setTitle(jj.getString("title"));
			d.setUsercode(jj.getString("usercode"));
			d.setUsername(jj.getString("name"));
			d.setUserPhoto(jj.getString("pimageurl"));
			model.doctors.add(d);
		}

		// An empty list skips the database write, but the model is still posted, with isSuccess
		// true whatever code the server returned.
		if (model.doctors.size() > 0) {
			doctorService.insertOrReplace(model.doctors);
		}

		EventBus.getDefault().post(model);
	}
	
	/**
	 * Asks the shared client to cancel requests tied to mContext, interrupting any that are
	 * running.
	 */
	public void cancel(){
		if(httpClient != null){
			httpClient.cancelRequests(mContext, true);
		}
	}


	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("zhicheng", positional);
		httpClient.post(getUrl("main_circle_askanswer_doctor_url"), params, this);
	}

	
}
