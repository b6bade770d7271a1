/*
 * Maps an integer air-quality index to a descriptive WeatherQualityModel.
 */
package com.evrovik.doctor.activity.i;

public interface IWeatherQuality {


    WeatherQualityModel getWeatherQuality(int quality);
}
