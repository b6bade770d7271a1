package com.evrovik.doctor.activity.i;

public class HotCities {
    private static String[] cities;

    public static String[] get() {
        if (HotCities.cities != null) {
            return HotCities.cities;
        }
        // Builds a new default array when none is set, so callers may modify it.
        return new String[] { "北京", "上海","广州","深圳","武汉","天津", "西安", "南京","杭州","成都","重庆","合肥","郑州"};
    }

    public static void set(String[] cities) {
    	HotCities.cities=cities;
    }
}
