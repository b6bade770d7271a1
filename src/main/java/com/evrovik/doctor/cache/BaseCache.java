/*
 * Base for single-object caches: each subclass passes its own cache name, gets its own ACache
 * store, and implements save and get for one Serializable type.
 */
package com.evrovik.doctor.cache;

import android.content.Context;

import com.elveria.util.ACache;

import java.io.Serializable;

public abstract class BaseCache<T extends Serializable> {
    protected ACache aCache;
    protected Context mContext;
    public BaseCache(Context mContext,String cacheName) {
        this.mContext = mContext;
        aCache = ACache.get(mContext, cacheName);
    }

    public abstract void save(T t);
    public abstract T get();
}
