/*
 * Serializable holder for one city_table row, which WeatherService fills along with a pinyin
 * spelling of the city name.
 */
package com.evrovik.doctor.weather;

import java.io.Serializable;

public class City implements Serializable{

	private static final long serialVersionUID = 1L;
	public int id;
	public String province;
	public String town;
	public String city;
	/**
	 * 汉字转成的拼音
	 */
	public String cityPinyin;
	
	public String weatherId;
	
}
