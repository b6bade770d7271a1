/*
 * Plain holder of public fields describing one air-quality level. WeatherQualityImpl fills every
 * field except the last two.
 */
package com.evrovik.doctor.activity.i;

public class WeatherQualityModel {
    // 空气质量等级
    public int level;
    // 级别名称
    public String levelName;
    // 健康影响
    public String health;
    // 口罩防护
    public String mask;
    // 户外活动
    public String outdoor;
    // 室内活动
    public String indoor;
    public String suitableSports;
    public String dressing;
}
