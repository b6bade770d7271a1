/*
 * Serializable holder for one town_table row; WeatherService fills every field except
 * cityWeatherId.
 */
package com.evrovik.doctor.weather;

import java.io.Serializable;

public class Town implements Serializable{

	private static final long serialVersionUID = 1L;
	public int id;
	public String province;
	public String town;
	/**
	 * 逐个汉字转成的拼音
	 */
	public String townPinyin;
	
	public String cityWeatherId;
}
