/*
 * Holds the free follow-up settings: a status code that chooses day-based or count-based limits, a
 * value, an open flag, a home link, and banner and service fields for each kind of limit. The
 * constructor builds one Universal Image Loader DisplayImageOptions per instance. It caches images
 * in memory and on disk and shows the same circle_default drawable while loading, for an empty URI
 * and on failure. isOnpen and isFlowDays turn the string codes into booleans.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 *@desc 免费随访
 */
public class FreeFlupModel extends BaseModel {
    private String freestatus;   //是否是按天数
    private String freevalue;
    private String isopen;
    private String followupurl;//随访主页链接
    private String daylimitbannerurl;   //免费按天数图片
    private String daylimitdetailbannerurl;
    private String daylimitserviceist;
    private String numlimitbannerurl;
    private String numlimitdetailbannerurl;
    private String numlimitserviceist;

    /**
     * Public and rebuilt for each model instance; considerExifParams makes the loader apply EXIF
     * orientation to images.
     */
    public DisplayImageOptions options;

    public FreeFlupModel() {
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.circle_default)
                .showImageForEmptyUri(R.drawable.circle_default)
                .showImageOnFail(R.drawable.circle_default)
                .considerExifParams(true).build();
    }

    public String getFollowupurl() {
        return followupurl;
    }

    public void setFollowupurl(String followupurl) {
        this.followupurl = followupurl;
    }

    public String getDaylimitbannerurl() {
        return daylimitbannerurl;
    }

    public void setDaylimitbannerurl(String daylimitbannerurl) {
        this.daylimitbannerurl = daylimitbannerurl;
    }

    public String getDaylimitdetailbannerurl() {
        return daylimitdetailbannerurl;
    }

    public void setDaylimitdetailbannerurl(String daylimitdetailbannerurl) {
        this.daylimitdetailbannerurl = daylimitdetailbannerurl;
    }

    public String getDaylimitserviceist() {
        return daylimitserviceist;
    }

    public void setDaylimitserviceist(String daylimitserviceist) {
        this.daylimitserviceist = daylimitserviceist;
    }

    public String getNumlimitbannerurl() {
        return numlimitbannerurl;
    }

    public void setNumlimitbannerurl(String numlimitbannerurl) {
        this.numlimitbannerurl = numlimitbannerurl;
    }

    public String getNumlimitdetailbannerurl() {
        return numlimitdetailbannerurl;
    }

    public void setNumlimitdetailbannerurl(String numlimitdetailbannerurl) {
        this.numlimitdetailbannerurl = numlimitdetailbannerurl;
    }

    public String getNumlimitserviceist() {
        return numlimitserviceist;
    }

    public void setNumlimitserviceist(String numlimitserviceist) {
        this.numlimitserviceist = numlimitserviceist;
    }

    /**
     * True only when isopen is exactly "1"; null, "0" or any other text gives false.
     */
    public boolean isOnpen() {
        if ("1".equals(isopen))
            return true;
        return false;
    }

    /**
     * True when freestatus is "0", the day-based case in the field comment; null or any other
     * value gives false.
     */
    public boolean isFlowDays() {
        if (("0").equals(freestatus))
            return true;
        return false;
    }

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    public String getFreestatus() {
        return freestatus;
    }

    public void setFreestatus(String freestatus) {
        this.freestatus = freestatus;
    }

    public String getFreevalue() {
        return freevalue;
    }

    public void setFreevalue(String freevalue) {
        this.freevalue = freevalue;
    }

}
