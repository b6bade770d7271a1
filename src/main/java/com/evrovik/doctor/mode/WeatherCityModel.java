/*
 * Holds three City lists: all cities, hot cities and recently visited cities, each starting empty.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.weather.City;

import java.util.ArrayList;
import java.util.List;

public class WeatherCityModel extends BaseModel {

	public List<City> cities = new ArrayList<City>();

	public List<City> hotCities = new ArrayList<City>();

	public List<City> recentVisitCities = new ArrayList<City>();
}
