/*
 * Resolves a City weather record from a city name and a district name. It first normalises both
 * names, then falls back through broader WeatherService lookups until one returns a weather id.
 */
package com.evrovik.doctor.activity.i;

import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.weather.City;
import com.evrovik.doctor.weather.WeatherService;

public class ProcessWetherCity {
    private WeatherService service;
    private String district;
    private String cityName;

    public ProcessWetherCity(String city, String quXian) {
        this.district = quXian;

        service = (WeatherService) DBHelper.getInstance().getDAOService(WeatherService.class);

        // Strips every 市 character except from four names that are kept whole; a null city is
        // stored as null.
        if (city!=null) {
            if (city.equals("呼市郊区")|| city.equals("沙市")||city.equals("黄山市")||city.equals("津市"))

            {
                this.cityName=city;
            } else {
                this.cityName = city.replaceAll("市", "");
            }
        }else {
            this.cityName=city;
        }
    }

    public City getCity() {
        // Each suffix is removed only when the service reports false for it. The stripped value is
        // written back, so a repeated call starts from it.
        if (this.district != null) {
            boolean keepsQu = service.hasQuXianLetter("区", this.district);
            if (!keepsQu) {
                this.district = this.district.replaceAll("区", "");
            }
            boolean keepsXian = service.hasQuXianLetter("县", this.district);
            if (!keepsXian) {
                this.district = this.district.replaceAll("县", "");
            }
        }

        // The fallback order is city plus district, then district alone, then city name alone with
        // the result's city field replaced by the district.
        City citys = service.getCityBy(this.cityName, this.district);
        if (citys.weatherId == null) {
            citys = service.getCityBy(null, this.district);
            if (citys.weatherId == null) {
                citys = service.getCityBy(null, this.cityName);
                citys.city = this.district;
            }
        }
        return citys;
    }

}
