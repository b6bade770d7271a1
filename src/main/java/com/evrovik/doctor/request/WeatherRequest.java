/*
 * Switches the home screen's weather to a chosen city. A background task first resolves the city
 * and district names to a weather city id and records the resolved city among recently visited
 * cities. Back on the main thread, it posts the prefixed id to the weather endpoint, and
 * WeatherRequestProc handles the response. A progress dialog spans the whole sequence. An
 * unresolved city ends it through onPostRequest(null) without a network call.
 */
package com.evrovik.doctor.request;

import android.content.Context;
import android.os.AsyncTask;

import com.evrovik.doctor.activity.i.ProcessWetherCity;
import com.evrovik.doctor.cache.IndexRecentVisitCities;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.WeatherRequestProc;
import com.evrovik.doctor.util.ThreadUtils;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.weather.City;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

/**
 * 首页-城市切换
 */
public class WeatherRequest extends Request
{
    private ProgressDialog dialog;
    private String cityName;
    private String district;
    /**
     * The resolved city is stored here for the recent-cities list.
     */
    private IndexRecentVisitCities recentVisitCities;

    public WeatherRequest(Context context, String cityName,String district)
    {
        super(context);
        this.cityName = cityName;
        this.district=district;
        dialog = ProgressDialog.createDialog(context);
        recentVisitCities = new IndexRecentVisitCities(context);
    }

    @Override
    protected void onPostRequest(IModel model)
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }

    @Override
    protected void onPreRequest()
    {

        if (dialog != null)
        {
            dialog.show();
        }
    }

    @Override
    protected IProcess getProcess()
    {
        // The process is given the raw city name, not the resolved weather id.
        return new WeatherRequestProc(mContext,cityName);
    }

    @Override
    protected void doRequest()
    {
        /**
         * 重新去查询
         */
        new AsyncTask<Void, Void, String>()
        {
            @Override
            protected void onPostExecute(String weatherCityId)
            {
                if (weatherCityId != null)
                {
                    RequestParams params = getRequestParams();
                    // The server expects a CN prefix, so a resolved id of 123 is sent as CN123.
                    params.put("cityname", "CN" + weatherCityId);
                    httpClient.post(getUrl("main_index_weather_url"), params, WeatherRequest.this);
                }
                else
                {
                    // With no id there is no request to answer, so this call dismisses the dialog
                    // directly.
                    onPostRequest(null);
                }

            }

            @Override
            protected String doInBackground(Void... params)
            {
                ProcessWetherCity processWetherCity = new ProcessWetherCity(cityName,district);
                City city = processWetherCity.getCity();
                // A city is saved to the recent list only when its name is non-empty, but its
                // weather id is still returned.
                if ((city != null) && (!Util.UString.isEmptyOrNull(city.city)))
                {
                    recentVisitCities.save(city);
                }
                // An unresolved city yields null, which routes onPostExecute to the no-request
                // branch.
                return city != null ? city.weatherId : null;
            }
        }.executeOnExecutor(ThreadUtils.DUAL_THREAD_EXECUTOR);
    }
}
