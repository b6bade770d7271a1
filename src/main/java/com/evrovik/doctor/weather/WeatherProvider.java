/*
 * Singleton that turns Chinese weather descriptions into Weather objects by scanning the
 * WeatherString table.
 */
package com.evrovik.doctor.weather;

import com.evrovik.doctor.util.Util;

import java.util.ArrayList;
import java.util.List;

public class WeatherProvider {

	private static WeatherProvider provider = new WeatherProvider();
	
	private WeatherProvider(){
		
	}
	
	public static WeatherProvider getInstance(){
		return provider;
	}
	
	public Weather getWeather(String weather){
		Weather m = null;
		String[] ws = WeatherString.get().split(",");
		for(String s: ws){
			String[] d =  s.split("-");
			// Matches the Chinese description; the scan does not stop on a match, and null is
			// returned when nothing matches.
			if(d[1].equals(weather)){
				m = new Weather();
				m.code = Integer.parseInt(d[0]);
				m.discription = d[1];
				m.englishDisc = d[2];
				m.weatherIcon = Util.getResourceByReflect(d[3]);
			}
		}
		return m;
	}
	
	public List<Weather> getWeathers(String[] weathers){
		List<Weather> ws = new ArrayList<Weather>();
		if(weathers != null){
			for(String w: weathers){
				Weather wt = getWeather(w);
				// An unmatched name adds a null entry, so the result stays aligned with the input;
				// a null array gives an empty list.
				ws.add(wt);
			}
		}
		return ws;
	}
	
	
}
