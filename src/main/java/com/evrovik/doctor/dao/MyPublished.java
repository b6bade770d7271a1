package com.evrovik.doctor.dao;

import java.io.Serializable;
import java.util.List;

/**
 * Entity mapped to table MY_PUBLISHED.
 */
public class MyPublished implements Serializable {

    private long id;
    private String content;
    private String dateTime;
    private String imageUrls;
    private String type;
    private String userId;
    private String userName;
    private String userPhotoUrl;

    /** Used to resolve relations; not serialized, so an entity read back from an Intent is detached. */
    private transient DaoSession daoSession;

    private List<MyPublishedComment> myPublishedCommentList;
    private List<MyPublishedPraise> myPublishedPraiseList;

    public MyPublished() {
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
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

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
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

    /**
     * To-many relationship, resolved on first access: the MyPublishedComments whose PublishId is this entity's
     * key, oldest first. A detached entity (no DaoSession) gives the list it holds, possibly null.
     */
    public List<MyPublishedComment> getMyPublishedCommentList() {
        if (myPublishedCommentList == null && daoSession != null) {
            List<MyPublishedComment> myPublishedCommentListNew = daoSession.getMyPublishedCommentDao()._queryMyPublished_MyPublishedCommentList(id);
            synchronized (this) {
                if (myPublishedCommentList == null) {
                    myPublishedCommentList = myPublishedCommentListNew;
                }
            }
        }
        return myPublishedCommentList;
    }

    public synchronized void setCircleCommentList(List<MyPublishedComment> myPublishedCommentList) {
        this.myPublishedCommentList = myPublishedCommentList;
    }

    /** The list as it stands, for views: never queries the database. */
    public List<MyPublishedComment> getDisplayCircleCommentList() {
        return myPublishedCommentList;
    }

    /**
     * To-many relationship, resolved on first access: the MyPublishedPraises whose PublishId is this entity's
     * key, oldest first. A detached entity (no DaoSession) gives the list it holds, possibly null.
     */
    public List<MyPublishedPraise> getMyPublishedPraiseList() {
        if (myPublishedPraiseList == null && daoSession != null) {
            List<MyPublishedPraise> myPublishedPraiseListNew = daoSession.getMyPublishedPraiseDao()._queryMyPublished_MyPublishedPraiseList(id);
            synchronized (this) {
                if (myPublishedPraiseList == null) {
                    myPublishedPraiseList = myPublishedPraiseListNew;
                }
            }
        }
        return myPublishedPraiseList;
    }

    public synchronized void setCirclePraiseList(List<MyPublishedPraise> myPublishedPraiseList) {
        this.myPublishedPraiseList = myPublishedPraiseList;
    }

}
