/*
 * Stores one MainMeModel under a fixed key in its own ACache store; unlike some sibling caches,
 * save and get are not synchronized.
 */
package com.evrovik.doctor.cache;

import android.content.Context;

import com.evrovik.doctor.mode.MainMeModel;

public class MainMeUserInfoCache extends BaseCache<MainMeModel> {

	public MainMeUserInfoCache(Context mContext) {
		super(mContext, CACHE_NAME);
	}
	private final static String CACHE_NAME = "MainMeUserInfo";
	private String key = CACHE_NAME;
	@Override
	public void save(MainMeModel t) {
		aCache.put(key, t);
	}

	@Override
	public MainMeModel get() {
		return (MainMeModel) aCache.getAsObject(key);
	}
}
