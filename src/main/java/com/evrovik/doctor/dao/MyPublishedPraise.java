/*
 * Serializable record of one MY_PUBLISHED_PRAISE row, read and written by MyPublishedPraiseDao.
 * Its publishId links it to the MyPublished row it belongs to, and its fields follow the table's
 * column order, with publishId fourth.
 */
package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * Entity mapped to table MY_PUBLISHED_PRAISE.
 */
public class MyPublishedPraise implements Serializable {

    /**
     * Primitive, so it is 0 until set; the DAO always binds it, so set a distinct id before
     * inserting.
     */
    private long id;
    private String content;
    private String dateTime;
    /**
     * Key of the owning post; the praise list query of a MyPublished selects rows by this value.
     */
    private long publishId;
    private String type;
    private String userId;
    private String userName;
    private String userPhotoUrl;

    public MyPublishedPraise() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public long getPublishId() {
        return publishId;
    }

    public void setPublishId(long publishId) {
        this.publishId = publishId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

}
