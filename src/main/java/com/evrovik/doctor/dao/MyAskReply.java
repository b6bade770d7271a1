/*
 * Serializable holder for one MY_ASK_REPLY row, written and read by MyAskReplyDao through these
 * getters and setters, with no checks of its own. The two long fields default to 0 and can't be
 * null, matching their NOT NULL columns, while the String fields may be null and are then stored
 * as NULL.
 */
package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * Entity mapped to table MY_ASK_REPLY.
 */
public class MyAskReply implements Serializable {

    private long id;
    /**
     * The DAO's property name and its ASK_ASWER_ID_FOR_REPLY column follow this field's spelling,
     * so renaming the field means changing both.
     */
    private long askAswerIdForReply;
    private String content;
    private String dateTime;
    private String type;
    private String userPhoto;
    private String usercode;
    private String username;

    /**
     * MyAskReplyDao.readEntity calls this no-argument constructor and then fills each field
     * through the setters.
     */
    public MyAskReply() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAskAswerIdForReply() {
        return askAswerIdForReply;
    }

    public void setAskAswerIdForReply(long askAswerIdForReply) {
        this.askAswerIdForReply = askAswerIdForReply;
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

}
