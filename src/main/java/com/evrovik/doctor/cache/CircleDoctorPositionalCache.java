/*
 * Stores one DoctorModel in its own ACache store under a fixed key, replacing whatever was saved
 * before.
 */
package com.evrovik.doctor.cache;

import android.content.Context;

import com.evrovik.doctor.mode.DoctorModel;

public class CircleDoctorPositionalCache extends BaseCache<DoctorModel> {

    public CircleDoctorPositionalCache(Context mContext) {
        super(mContext, CACHE_NAME);
    }
    /**
     * Static, so the constructor can pass it to super(), where the instance field key is not yet
     * usable.
     */
    private final static String CACHE_NAME = "CircleDoctorPositionalCache";
    private String key = CACHE_NAME;
    @Override
    public void save(DoctorModel t) {
        aCache.put(key, t);
    }

    @Override
    public DoctorModel get() {
        return (DoctorModel) aCache.getAsObject(key);
    }
}
