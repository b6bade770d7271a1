/*
 * Serializable row object for MY_MESSAGE, filled and read by MyMessageDao; it holds values only
 * and checks nothing. id is the table key, cmsid and isread are primitives in NOT NULL columns
 * that default to 0, isNew is stored as 1 or 0, and the String fields may be null.
 */
package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * Entity mapped to table MY_MESSAGE.
 */
public class MyMessage implements Serializable {

    private long id;
    private String userId;
    /**
     * An ordinary NOT NULL column in MY_MESSAGE, not the key; the key is id.
     */
    private long cmsid;
    private String title;
    private String subTitle;
    private String content;
    private String contentUrl;
    private String createTime;
    /**
     * Kept as an int, and the DAO stores and reads it unchanged, so any value, not only 0 or 1,
     * survives a round trip.
     */
    private int isread;
    private boolean isNew;

    public MyMessage() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCmsid() {
        return cmsid;
    }

    public void setCmsid(long cmsid) {
        this.cmsid = cmsid;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * The DAO calls isNew and setNew for the IS_NEW column, so renaming either accessor means
     * changing the DAO too.
     */
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

}
