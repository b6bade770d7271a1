/*
 * Carries current weather and a forecast as strings only, temperatures and indices included, so
 * any numeric value arrives as text.
 */
package com.evrovik.doctor.mode;

public class WeatherModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	public String time;

	public String breatheIndex;

	public String pm25Index;

	public String weatherConditions;

	public String dressConditions;

	public String temperature;

	public String windPower;

	public String sportConditions;

	public String furtureBreatheIndex;

	public String furtureWeatherConditions;

	public String furtureMaxtemperature;

	public String furtureMintemperature;
}
