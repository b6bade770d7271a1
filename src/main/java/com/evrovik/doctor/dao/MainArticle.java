/*
 * Holds one article: its cmsid key, title, date, text and URLs, read count, and a collection flag,
 * all of which MainArticleDao stores. collectAmount, islast and type live only in memory and have
 * no column. The class is Serializable so an article can be passed between components.
 */
package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * Entity mapped to table MAIN_ARTICLE.
 */
public class MainArticle implements Serializable {

    /**
     * Primary key, stored in the CMSID column. MainArticleDao replaces it with the row id after an
     * insert.
     */
    private long cmsid;
    private String title;
    private String dateTime;
    private String content;
    private String contentUrl;
    private String imageUrl;
    /**
     * An Integer rather than an int, so an absent count stays null and is stored as a NULL column.
     */
    private Integer readCount;
    /**
     * A primitive int that defaults to 0. It maps to a NOT NULL column, so a value is always
     * stored.
     */
    private int isCollection;
    /**
     * collectAmount, islast and type are not written by MainArticleDao. An entity loaded from the
     * database has them at null, false and 0.
     */
    private String collectAmount;
    private boolean islast;
    private int type;

    public MainArticle() {
    }

    /**
     * Sets seven fields. isCollection, collectAmount, islast and type keep their defaults of 0,
     * null, false and 0.
     */
    public MainArticle(long cmsid, String title, String dateTime, String content, String contentUrl, String imageUrl, Integer readCount) {
        this.cmsid = cmsid;
        this.title = title;
        this.dateTime = dateTime;
        this.content = content;
        this.contentUrl = contentUrl;
        this.imageUrl = imageUrl;
        this.readCount = readCount;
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

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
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

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public String getCollectAmount() {
        return collectAmount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCollectAmount(String collectAmount) {
        this.collectAmount = collectAmount;
    }

    public void setIslast(boolean islast) {
        this.islast = islast;
    }

}
