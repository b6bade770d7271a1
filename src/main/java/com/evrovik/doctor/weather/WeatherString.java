/*
 * Holds the built-in weather code table as one string, built once in the static initializer. Each
 * record has four dash-separated fields: numeric code, Chinese description, English description
 * and icon resource name, which here is the code prefixed with f. Records are joined by commas
 * with none after the last. WeatherProvider splits on these two characters, so no field may
 * contain a comma or a dash; a slash separates alternatives within a field instead.
 */
package com.evrovik.doctor.weather;

public class WeatherString {
	
	private static StringBuffer weathers = new StringBuffer();
	
	static{
		// This record splits into code 100, a Chinese description, English Sunny/Clear and icon
		// name f100.
		weathers.append("100-晴-Sunny/Clear-f100,");
		weathers.append("101-多云-Cloudy-f101,");
		weathers.append("102-少云-Few Clouds-f102,");
		weathers.append("103-晴间多云-Partly Cloudy-f103,");
		weathers.append("104-阴-Overcast-f104,");
		weathers.append("200-有风-Windy-f200,");
		weathers.append("201-平静-Calm-f201,");
		weathers.append("202-微风-Light Breeze-f202,");
		weathers.append("203-和风-Moderate/Gentle Breeze-f203,");
		weathers.append("204-清风-Fresh Breeze-f204,");
		weathers.append("205-强风/劲风-Strong Breeze-f205,");
		weathers.append("206-疾风-High Wind/Near Gale-f206,");
		weathers.append("207-大风-Gale-f207,");
		weathers.append("208-烈风-Strong Gale-f208,");
		weathers.append("209-风暴-Storm-f209,");
		weathers.append("210-狂爆风-Violent Storm-f210,");
		weathers.append("211-飓风-Hurricane-f211,");
		weathers.append("212-龙卷风-Tornado-f212,");
		weathers.append("213-热带风暴-Tropical Storm-f213,");
		weathers.append("300-阵雨-Shower Rain-f300,");
		weathers.append("301-强阵雨-Heavy Shower Rain-f301,");
		weathers.append("302-雷阵雨-Thundershower-f302,");
		weathers.append("303-强雷阵雨-Heavy Thunderstorm-f303,");
		weathers.append("304-雷阵雨伴有冰雹-Hail-f304,");
		weathers.append("305-小雨-Light Rain-f305,");
		weathers.append("306-中雨-Moderate Rain-f306,");
		weathers.append("307-大雨-Heavy Rain-f307,");
		weathers.append("308-极端降雨-Extreme Rain-f308,");
		weathers.append("309-毛毛雨/细雨-Drizzle Rain-f309,");
		weathers.append("310-暴雨-Storm-f310,");
		weathers.append("311-大暴雨-Heavy Storm-f311,");
		weathers.append("312-特大暴雨-Severe Storm-f312,");
		weathers.append("313-冻雨-Freezing Rain-f313,");
		weathers.append("400-小雪-Light Snow-f400,");
		weathers.append("401-中雪-Moderate Snow-f401,");
		weathers.append("402-大雪-Heavy Snow-f402,");
		weathers.append("403-暴雪-Snowstorm-f403,");
		weathers.append("404-雨夹雪-Sleet-f404,");
		weathers.append("405-雨雪天气-Rain And Snow-f405,");
		weathers.append("406-阵雨夹雪-Shower Snow-f406,");
		weathers.append("407-阵雪-Snow Flurry-f407,");
		weathers.append("500-薄雾-Mist-f500,");
		weathers.append("501-雾-Foggy-f501,");
		weathers.append("502-霾-Haze-f502,");
		weathers.append("503-扬沙-Sand-f503,");
		weathers.append("504-浮尘-Dust-f504,");
		weathers.append("506-火山灰-Volcanic Ash-f506,");
		weathers.append("507-沙尘暴-Duststorm-f507,");
		weathers.append("508-强沙尘暴-Sandstorm-f508,");
		weathers.append("900-热-Hot-f900,");
		weathers.append("901-冷-Cold-f901,");
		weathers.append("999-未知-Unknown-f999");
	}
	
	/**
	 * Builds a new String on each call, and WeatherProvider.getWeather calls it once per lookup.
	 */
	public static String get(){
		return weathers.toString();
	}
}
