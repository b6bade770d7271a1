/*
 * Keeps one UserInfoModel under the fixed key userInfo in its own ACache store, without
 * synchronization.
 */
package com.evrovik.doctor.cache;

import android.content.Context;

import com.evrovik.doctor.mode.UserInfoModel;

public class UserInfoCache extends BaseCache<UserInfoModel> {

	public UserInfoCache(Context mContext) {
		super(mContext, CACHE_NAME);
	}
	private final static String CACHE_NAME = "userInfo";
	private String key = CACHE_NAME;
	@Override
	public void save(UserInfoModel t) {
		aCache.put(key, t);
	}

	@Override
	public UserInfoModel get() {
		// Reads with CACHE_NAME, which holds the same value as key, so it finds what save wrote.
		return (UserInfoModel) aCache.getAsObject(CACHE_NAME);
	}
	
}
