/*
 * Serializable row object for MY_COLLECT, used by MyCollectDao, whose key is cmsid stored in the
 * FAVORITEID column. The fields are plain storage with no checks: the String fields and readCount
 * may be null and then map to NULL columns, while cmsid is a primitive that defaults to 0.
 */
package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * Entity mapped to table MY_COLLECT.
 */
public class MyCollect implements Serializable {

    /**
     * This is the primary key for MyCollectDao, and updateKeyAfterInsert overwrites it with the
     * inserted row id.
     */
    private long cmsid;
    private String userId;
    private String msgid;
    private String title;
    private String subTitle;
    private String dateTime;
    private String contentUrl;
    private String imageUrl;
    /**
     * A boxed Integer rather than an int, so a missing count can be kept as null and saved as NULL
     * instead of 0.
     */
    private Integer readCount;

    public MyCollect() {
    }

    public long getCmsid() {
        return cmsid;
    }

    public void setCmsid(long cmsid) {
        this.cmsid = cmsid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getReadCount() {
        return readCount;
    }

    public void setReadCount(Integer readCount) {
        this.readCount = readCount;
    }

}
