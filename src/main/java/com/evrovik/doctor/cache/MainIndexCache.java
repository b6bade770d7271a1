/*
 * Holds one WeatherModel under a fixed key in its own ACache store, overwriting it on each save,
 * with save and get synchronized on the instance.
 */
package com.evrovik.doctor.cache;

import android.content.Context;

import com.evrovik.doctor.mode.WeatherModel;

public class MainIndexCache extends BaseCache<WeatherModel> {

	public MainIndexCache(Context mContext) {
		super(mContext, CACHE_NAME);
	}
	private final static String CACHE_NAME = "MainIndexFragment";
	private String key = CACHE_NAME;
	@Override
	public synchronized void save(WeatherModel t) {
		aCache.put(key, t);
	}

	@Override
	public synchronized WeatherModel get() {
		return (WeatherModel) aCache.getAsObject(key);
	}
}
