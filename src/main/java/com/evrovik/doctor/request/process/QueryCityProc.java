/*
 * Builds a city-picker model from local data; onSuccess ignores the response and filters every
 * stored city by the keyword, then adds hot cities and recently visited ones. The WeatherService
 * is looked up once in the constructor from the DBHelper singleton. onFailure returns null, so
 * callers must handle a null model on that path.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.evrovik.doctor.activity.i.HotCities;
import com.evrovik.doctor.cache.IndexRecentVisitCities;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.WeatherCityModel;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.weather.City;
import com.evrovik.doctor.weather.WeatherService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

public class QueryCityProc extends Process{
    private WeatherService weatherService;
    private String keyword;
    public QueryCityProc(Context mContext, String keyword) {
        super(mContext);
        this.keyword = keyword;
        DBHelper dbHelp = DBHelper.getInstance();
        weatherService = (WeatherService) dbHelp.getDAOService(WeatherService.class);
    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers,
                            String responseString) {
        WeatherCityModel model = new WeatherCityModel();
        // Keyword and pinyin are both lowered with the default locale for a case-insensitive
        // prefix match, e.g. keyword "Bei" matches pinyin "beijing". The field itself is
        // overwritten, so later calls see the lowered value.
        if(keyword!=null) keyword=keyword.toLowerCase(Locale.getDefault());
        List<City> ts = weatherService.queryAllCitys();
        List<City> newts = new ArrayList<City>();
        // A null or empty keyword skips filtering and returns the full city list.
        if(!Util.UString.isEmptyOrNull(keyword)){
            for(City t:ts){
                String pinyin = t.cityPinyin;
                if(pinyin!=null)pinyin=pinyin.toLowerCase(Locale.getDefault());
                // && binds tighter than ||, so a city matches when either its name or its pinyin
                // starts with the keyword.
                if(t.city!=null&&t.city.startsWith(keyword)||pinyin!=null&&pinyin.startsWith(keyword)){
                    newts.add(t);
                }
            }
            model.cities=newts;
        }else{
            model.cities = ts;
        }
        //城市热点
        String[] hotCity = HotCities.get();
        List<City> hots = weatherService.queryCitys(hotCity);
        model.hotCities.addAll(hots);
        //最近访问城市
        IndexRecentVisitCities visit = new IndexRecentVisitCities(mContext);
        ArrayList<City> vss = visit.get();
        // The recent-visit cache may return null, which simply leaves that list empty.
        if(vss!=null)model.recentVisitCities.addAll(vss);
        return model;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers,
                            String responseString, Throwable throwable) {
        return null;
    }
}
