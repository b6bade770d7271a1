/*
 * One weather condition built by WeatherProvider from a WeatherString record.
 */
package com.evrovik.doctor.weather;

public class Weather {

	public int code;
	
	public String discription;
	public String englishDisc;
	public int weatherIcon;
	
}
