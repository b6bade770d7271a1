/*
 * Holds one question with its author and status fields, plus a to-many list of MyAnswerDoctory
 * answers. When greenDAO loads the entity, it stores a DaoSession through __setDaoSession.
 * getMyAnswerDoctoryList uses that session to fetch the answers whose owner id equals this id,
 * then caches the list. setAnswerDoctoryList replaces the cached list, and passing null makes the
 * next get query again.
 */
package com.evrovik.doctor.dao;

import java.io.Serializable;
import java.util.List;

/**
 * Entity mapped to table MY_ASK_ANSWER.
 */
public class MyAskAnswer implements Serializable {

    /**
     * The key that the answers' askAswerIdForDoctory is matched against when the list is resolved.
     */
    private long id;
    private String title;
    private String content;
    private String dateTime;
    private String imageUrls;
    private String sex;
    private String type;
    private String userPhoto;
    private String usercode;
    private String username;
    private String year;
    private String userId;
    private boolean isRead;
    private int replycounts;
    private int state;

    /** Used to resolve relations; not serialized, so an entity read back from an Intent is detached. */
    private transient DaoSession daoSession;

    /**
     * Null until the list is first resolved or set. Once set, it is kept until
     * setAnswerDoctoryList replaces it.
     */
    private List<MyAnswerDoctory> myAnswerDoctoryList;

    public MyAskAnswer() {
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Without a session, getMyAnswerDoctoryList never queries and just returns the current
        // field.
        this.daoSession = daoSession;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public int getReplycounts() {
        return replycounts;
    }

    public void setReplycounts(int replycounts) {
        this.replycounts = replycounts;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * To-many relationship, resolved on first access: the MyAnswerDoctorys whose AskAswerIdForDoctory is this entity's
     * key, oldest first. A detached entity (no DaoSession) gives the list it holds, possibly null.
     */
    public List<MyAnswerDoctory> getMyAnswerDoctoryList() {
        // The query runs outside the entity's lock. Two threads may therefore both query, but only
        // one result is stored.
        if (myAnswerDoctoryList == null && daoSession != null) {
            List<MyAnswerDoctory> myAnswerDoctoryListNew = daoSession.getMyAnswerDoctoryDao()._queryMyAskAnswer_MyAnswerDoctoryList(id);
            synchronized (this) {
                // This second check keeps the list stored first and discards any result from a
                // concurrent query.
                if (myAnswerDoctoryList == null) {
                    myAnswerDoctoryList = myAnswerDoctoryListNew;
                }
            }
        }
        // Returns the cached list. Answers added to the database later are not seen until the
        // cache is cleared with setAnswerDoctoryList(null).
        return myAnswerDoctoryList;
    }

    /**
     * Synchronized on the entity, the same lock the getter uses when it stores a list. Passing
     * null makes the next get re-query if a session is present.
     */
    public synchronized void setAnswerDoctoryList(List<MyAnswerDoctory> myAnswerDoctoryList) {
        this.myAnswerDoctoryList = myAnswerDoctoryList;
    }

}
