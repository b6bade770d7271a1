/*
 * Loads the replies to one answer, identified by infoid, and publishes them as a
 * MyAskAnswerReplyModel on the default EventBus. doRequest sends infoid with the current year.
 * onSuccess builds a MyAskReply for each entry in data.list, writes the batch to the local
 * database through MyAskService and posts it. onFailure instead reads the replies stored earlier
 * for the same infoid and posts those with isSuccess false, so a failed call can still yield
 * stored data.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.MyAskReply;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.dao.service.MyAskService;
import com.evrovik.doctor.mode.MyAskAnswerReplyModel;
import com.evrovik.doctor.util.Util;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.Header;

public class MyAskAnswerReplyRequest extends BaseRequest{

	private long infoid;
	private MyAskService myAskService;

	public MyAskAnswerReplyRequest(Context mContext,long infoid) {
		super(mContext);
		this.infoid = infoid;
		DBHelper dbHelper = DBHelper.getInstance();
		// The service is fetched once from the DBHelper singleton and shared by both callbacks:
		// onSuccess writes to it and onFailure reads from it.
		myAskService = (MyAskService) dbHelper.getDAOService(MyAskService.class);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		MyAskAnswerReplyModel model = new MyAskAnswerReplyModel();
		// Returns whatever was stored for this infoid by earlier successful calls; the cast throws
		// if getAskReplys hands back a list that is not an ArrayList.
		model.replies = (ArrayList<MyAskReply>) myAskService.getAskReplys(infoid);
		model.isSuccess = false;
		EventBus.getDefault().post(model);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);

		JSONObject jo = JSONObject.parseObject(responseString);

		MyAskAnswerReplyModel model = new MyAskAnswerReplyModel();
		model.isSuccess = true;
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");

		JSONObject data = jo.getJSONObject("data");
		if(data != null){
			ArrayList<MyAskReply> rs = new ArrayList<MyAskReply>();
			JSONArray list = data.getJSONArray("list");
			for(int i = 0; list != null && i < list.size(); i++ ){
				JSONObject jj = list.getJSONObject(i);

				MyAskReply r = new MyAskReply();

				// Each reply is tagged with infoid, the same id onFailure later passes to
				// getAskReplys.
				r.setAskAswerIdForReply(infoid);

				r.setContent(jj.getString("content"));					// 回复内容
				r.setDateTime(jj.getString("createtime"));				// 回复时间
				r.setId(jj.getLongValue("id"));							// 评论id
				r.setType(jj.getString("type"));						// 评论类型
				r.setUsercode(jj.getString("usercode"));				// 用户id
				r.setUsername(jj.getString("username"));				// 用户名称
				String purl = jj.getString("pImageUrl");
				// Only a non-empty path gets the media base address prefixed; an empty or null one
				// is stored as it came.
				if(!Util.UString.isEmptyOrNull(purl)){
					purl = "http://app.example:8071/media/" + purl;
				}
				r.setUserPhoto(purl);									// 用户头像URL

				rs.add(r);

			}

			// Nothing is stored or set when the list is missing or empty, so model.replies keeps
			// the value the model was created with.
			if(rs.size() > 0){
				model.replies = rs;
				myAskService.insertOrReplaceAskReplys(rs);
			}



		}
		EventBus.getDefault().post(model);
	}

	public void cancel() {
		if(httpClient != null) httpClient.cancelRequests(mContext, true);
	}

	@Override
	protected void doRequest() {
		// The year comes from the device clock at send time and is sent alongside infoid.
		int year = Calendar.getInstance().get(Calendar.YEAR);

		RequestParams params = getRequestParams();
		params.put("year", year);
		params.put("infoid", infoid);			// 回答id
		httpClient.post( getUrl("main_circle_askanswer_reply_url"), params, this);

	}
}
