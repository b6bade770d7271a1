/*
 * Keeps one RecordCarouseModel under a fixed key in its own ACache store, overwriting it on each
 * save; save and get are synchronized on the instance.
 */
package com.evrovik.doctor.cache;

import android.content.Context;

import com.evrovik.doctor.mode.RecordCarouseModel;

public class RecordCarouseCache extends BaseCache<RecordCarouseModel> {

	public RecordCarouseCache(Context mContext) {
		super(mContext, CACHE_NAME);
	}
	private final static String CACHE_NAME = "recordCarouseCache";
	private String key = CACHE_NAME;
	@Override
	public synchronized void save(RecordCarouseModel t) {
		aCache.put(key, t);
	}

	@Override
	public synchronized RecordCarouseModel get() {
		return (RecordCarouseModel) aCache.getAsObject(key);
	}
}
