/*
 * Stores one MainCarouseModel under a fixed key in its own ACache store; save and get are
 * synchronized on the instance, so one instance's reads and writes do not overlap.
 */
package com.evrovik.doctor.cache;

import android.content.Context;

import com.evrovik.doctor.mode.MainCarouseModel;

public class MainCarouseCache extends BaseCache<MainCarouseModel> {

	public MainCarouseCache(Context mContext) {
		super(mContext, CACHE_NAME);
	}
	private final static String CACHE_NAME = "mainCarouseCache";
	private String key = CACHE_NAME;
	@Override
	public synchronized void save(MainCarouseModel t) {
		aCache.put(key, t);
	}

	@Override
	public synchronized MainCarouseModel get() {
		return (MainCarouseModel) aCache.getAsObject(key);
	}
}
