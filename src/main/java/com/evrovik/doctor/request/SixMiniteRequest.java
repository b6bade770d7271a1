/*
 * Requests one page, with a page length of 10, of records dated within the last 30 days, and
 * parses the reply itself instead of handing it to a processor. onSuccess reads code, msg and
 * data.list into a SixMiniteModel made of SixDetection entries. It posts the model on the default
 * EventBus only when code is 0. onPreRequest and onFailure do nothing.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.SixDetection;
import com.evrovik.doctor.mode.SixMiniteModel;
import com.evrovik.doctor.util.Util;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import org.apache.http.Header;

/**
 * 用于请求最近30天的六分钟步行检测列表
 */
public class SixMiniteRequest extends BaseRequest {
	/**
	 * Sent as start; the caller supplies the offset of the page.
	 */
	private int index;
	private String pullType;
	
	public SixMiniteRequest(Context mContext, int index, String pullType) {
		super(mContext);
		this.index = index;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		
		JSONObject jo = JSONObject.parseObject(responseString);
		
		SixMiniteModel model = new SixMiniteModel();
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		// 获取数据列表
		JSONObject datajo = jo.getJSONObject("data");

		// When data or list is missing, sixDetections is left as the model created it, so a reply
		// with code 0 is still posted, just with no new entries.
		if(datajo != null && datajo.containsKey("list")){
			JSONArray data = datajo.getJSONArray("list");
			for(int i = 0; i < data.size(); i++){
				JSONObject j = data.getJSONObject(i);
				SixDetection sd = new SixDetection();
				// fastjson's getLongValue and getIntValue return 0 for a missing field, while
				// getString returns null.
				sd.setId(j.getLongValue("id"));
				sd.setDatetime(j.getString("date"));
				sd.setYear(j.getString("year"));
				sd.setSteps(j.getIntValue("steps"));
				sd.setMeters(j.getString("meters"));
				model.sixDetections.add(sd);
			}
		}
		
		if(model.code == 0){
			EventBus.getDefault().post(model);
		}
	}

	@Override
	protected void onPreRequest() {
	}

    /**
     * 取消请求
     */
    public void cancel(){
        if(this.httpClient != null){
            this.httpClient.cancelRequests(this.mContext, true);
        }
    }
	
	@Override
	protected void doRequest() {
		Calendar cal = Calendar.getInstance();
		String end = Util.DATE_ONLY_FORMAT.format(cal.getTime());
		// end is formatted before the add, so end is the current date and start is 30 days
		// earlier; adding to DAY_OF_MONTH rolls back across month and year boundaries.
		cal.add(Calendar.DAY_OF_MONTH, -30);
		String start = Util.DATE_ONLY_FORMAT.format(cal.getTime());
		
		RequestParams params = getRequestParams();
		
		params.put("startDate", start);
		params.put("endDate", end);
		params.put("start", index);
		params.put("length", 10);

		httpClient.post(getUrl("main_six_detection_get_url"), params, this);
	}

}
