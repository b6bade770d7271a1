/*
 * Turns a user-profile response into a UserInfoModel and keeps a copy in UserInfoCache. onFailure
 * reads that copy back, so the last known profile can still be returned. The request type from the
 * constructor is stamped on every returned model, so callers can tell which request it answers.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.cache.UserInfoCache;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.UserInfoModel;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.Util;

import org.apache.http.Header;

public class UserInfoRequestProcess extends Process {
	
	private UserInfoCache userInfoCache;
	
	private int reqType;

	public UserInfoRequestProcess(Context mContext, int reqType) {
		super(mContext);
		this.reqType=reqType;
		userInfoCache = new UserInfoCache(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers,
			String responseString) {
		UserInfoModel model = new UserInfoModel();
		model.isSuccess = true;
		model.reqType=reqType;
		JSONObject root = JSONObject.parseObject(responseString);
		if(root!=null) {
			// userId comes from local preferences, not from the response, and is filled whenever
			// the body parses.
			model.userId=PUtil.getInstance(mContext).getString("userId", null);
			JSONObject data =root.getJSONObject("data");
			if(data != null) {
				model.userName = data.getString("userName");
				model.phone = data.getString("phone");
				model.sex = data.getString("sex");
				model.realname = data.getString("realname");
				model.unit = data.getString("unit");
				model.position = data.getString("position");
				model.department = data.getString("department");
				model.introduction=data.getString("introduction");
				model.expert = data.getString("expert");
				model.authentication=data.getInteger("authentication");
				String pimageurl = data.getString("pimageurl");
				
				// Only a non-empty image path is passed through Util.getPicUrl; a null or empty
				// one is kept as it is.
				if(!Util.UString.isEmptyOrNull((pimageurl))) {
					pimageurl = Util.getPicUrl(pimageurl);
				}
				
				model.pimageurl = pimageurl;
				
				// The cache is written only when data is present.
				userInfoCache.save(model);
			}
		}
		
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// A cached profile, if any, is returned with isSuccess false so callers know it did not
		// come from this response.
		UserInfoModel model = userInfoCache.get();
		if(model==null)
			model = new UserInfoModel();
		model.reqType=reqType;
		model.isSuccess = false;
		return model;
	}

}
