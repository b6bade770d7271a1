package com.evrovik.doctor.dao;

import java.io.Serializable;
import java.util.List;

/**
 * Entity mapped to table CIRCLE_FOUND.
 */
public class CircleFound implements Serializable {

    private long id;
    private String content;
    private String dateTime;
    private String imageUrls;
    private String sex;
    private String type;
    private String userId;
    private String userName;
    private String userPhotoUrl;

    /** Used to resolve relations; not serialized, so an entity read back from an Intent is detached. */
    private transient DaoSession daoSession;

    private List<CircleComment> circleCommentList;
    private List<CirclePraise> circlePraiseList;

    public CircleFound() {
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
     * To-many relationship, resolved on first access: the CircleComments whose PublishId is this entity's
     * key, oldest first. A detached entity (no DaoSession) gives the list it holds, possibly null.
     */
    public List<CircleComment> getCircleCommentList() {
        if (circleCommentList == null && daoSession != null) {
            List<CircleComment> circleCommentListNew = daoSession.getCircleCommentDao()._queryCircleFound_CircleCommentList(id);
            synchronized (this) {
                if (circleCommentList == null) {
                    circleCommentList = circleCommentListNew;
                }
            }
        }
        return circleCommentList;
    }

    public synchronized void setCircleCommentList(List<CircleComment> circleCommentList) {
        this.circleCommentList = circleCommentList;
    }

    /** The list as it stands, for views: never queries the database. */
    public List<CircleComment> getDisplayCircleCommentList() {
        return circleCommentList;
    }

    /**
     * To-many relationship, resolved on first access: the CirclePraises whose PublishId is this entity's
     * key, oldest first. A detached entity (no DaoSession) gives the list it holds, possibly null.
     */
    public List<CirclePraise> getCirclePraiseList() {
        if (circlePraiseList == null && daoSession != null) {
            List<CirclePraise> circlePraiseListNew = daoSession.getCirclePraiseDao()._queryCircleFound_CirclePraiseList(id);
            synchronized (this) {
                if (circlePraiseList == null) {
                    circlePraiseList = circlePraiseListNew;
                }
            }
        }
        return circlePraiseList;
    }

    public synchronized void setCirclePraiseList(List<CirclePraise> circlePraiseList) {
        this.circlePraiseList = circlePraiseList;
    }

}
