/*
 * Keeps a list of recently visited cities in an ACache store, dropping the oldest entry once the
 * list passes twelve and skipping names already present. All methods lock this instance, so the
 * read-modify-write in save(City) does not interleave with other calls on it.
 */
package com.evrovik.doctor.cache;

import android.content.Context;

import com.elveria.util.ACache;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.weather.City;

import java.util.ArrayList;

/**
 * 近期访问城市列表缓存
 */

public class IndexRecentVisitCities {
    private String cacheName = "visitCities";
	private ACache aCache;
    private String cache_key = cacheName;
	public IndexRecentVisitCities(Context mContext) {
		aCache = ACache.get(mContext,cacheName);
	}

    public synchronized ArrayList<City> get(){
        // A missing entry yields an empty list, so callers never get null.
        ArrayList<City> als=(ArrayList<City>)aCache.getAsObject(cache_key);
        if(als==null){
            als=new ArrayList<City>();
        }
        return als;
    }

    public synchronized void save(ArrayList<City> citys){
        aCache.put(cache_key, citys);
    }

    public synchronized void save(City city){
        if(city != null){
            ArrayList<City> ts = get();
            // Trims before adding: a list of 13 drops its oldest to 12 and a new city brings it
            // back to 13, so a list built only here stays at 13 or fewer; the drop happens even
            // when the city is already listed.
            if(ts.size() > 12){
                ts.remove(0);
            }
            if(city!=null&&!isCached(ts,city.city)) {
                ts.add(city);
            }
            save(ts);
        }

    }

    // 城市名为空时视为已缓存，不加入列表
    private boolean isCached(ArrayList<City> ts,String cityName) {
        boolean isCached = true;
        if(!Util.UString.isEmptyOrNull(cityName)){
            isCached = false;
            for(City t : ts){
                // Names are compared exactly, case included, and the scan stops at the first
                // match.
                if(cityName.equals(t.city)){
                    isCached = true;
                    break;
                }
            }
        }
        return isCached;
    }
}
