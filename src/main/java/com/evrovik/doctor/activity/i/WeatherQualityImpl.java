/*
 * Maps an air-quality index to one of six fixed WeatherQualityModel levels. Each level is built
 * fresh by its own getLevelN method, which fills the level number, a level name and advice texts
 * for health, masks, outdoor activity and indoor activity. getWeatherQuality only picks the band;
 * all the text lives in the level builders.
 */
package com.evrovik.doctor.activity.i;

import android.content.Context;

public class WeatherQualityImpl implements IWeatherQuality {

    private Context mContext;
    public WeatherQualityImpl(Context context){
             this.mContext=context;
    }
    /**
     * @param quality :空气质量指数
     * @return
     */
    @Override
    public WeatherQualityModel getWeatherQuality(int quality) {
        WeatherQualityModel weatherQualityModel = null;
        // Bands are inclusive: 0–50, 51–100, 101–150, 151–200 and 201–300. For example, an index
        // of 120 falls in 101–150 and gives level 3.
        if (quality >= 0 && quality <= 50) {
            weatherQualityModel = getLevel1();
        } else if (quality >= 51 && quality <= 100) {
            weatherQualityModel = getLevel2();
        } else if (quality >= 101 && quality <= 150) {
            weatherQualityModel = getLevel3();
        } else if (quality >= 151 && quality <= 200) {
            weatherQualityModel = getLevel4();
        } else if (quality >= 201 && quality <= 300) {
            weatherQualityModel = getLevel5();
        } else {
            weatherQualityModel = getLevel6();
        }
        return weatherQualityModel;
    }

    /**
     * Every call returns a new object, so callers may change it without affecting later results.
     * suitableSports and dressing are left null by every level builder here.
     */
    public WeatherQualityModel getLevel1() {
        WeatherQualityModel m = new WeatherQualityModel();
        m.level = 1;
        m.levelName = "一级";
        m.health = "空气正常，出去做运动吧";
        m.mask = "无需佩戴口罩";
        m.outdoor = "建议多做运动";
        m.indoor = "多开窗透气";

        return m;
    }

    public WeatherQualityModel getLevel2() {
        WeatherQualityModel m = new WeatherQualityModel();
        m.level = 2;
        m.levelName = "二级";
        m.health = "空气良好，可以适当运动";
        m.mask = "适当佩戴口罩";
        m.outdoor = "可以适当运动";
        m.indoor = "适当开窗透气";

        return m;
    }

    public WeatherQualityModel getLevel3() {
        WeatherQualityModel m = new WeatherQualityModel();
        m.level = 3;
        m.levelName = "三级";
        m.health = "空气差，  小心症状发作";
        m.mask = "需要佩戴口罩";
        m.outdoor = "减少运动强度";
        m.indoor = "可开启空气净化器";

        return m;
    }

    public WeatherQualityModel getLevel4() {
        WeatherQualityModel m = new WeatherQualityModel();
        m.level = 4;
        m.levelName = "四级";
        m.health = "空气恶劣，容易加剧病情";
        m.mask = "需要佩戴口罩";
        m.outdoor = "减少户外活动";
        m.indoor = "长时间使用空气净化器";

        return m;
    }

    public WeatherQualityModel getLevel5() {
        WeatherQualityModel m = new WeatherQualityModel();
        m.level = 5;
        m.levelName = "五级";
        m.health = "空气非常差，最好有人看护";
        m.mask = "一定佩戴口罩";
        m.outdoor = "停止户外运动";
        m.indoor = "空气净化器不要关";

        return m;
    }

    /**
     * The highest level, which also serves as the catch-all for indexes outside the defined bands.
     */
    public WeatherQualityModel getLevel6() {
        WeatherQualityModel m = new WeatherQualityModel();
        m.level = 6;
        m.levelName = "六级";
        m.health = "空气极度恶劣，医院可能满员了";
        m.mask = "口罩未必管用了";
        m.outdoor = "停止户外活动";
        m.indoor = "空气净化器都未必靠得住了";

        return m;
    }
}
