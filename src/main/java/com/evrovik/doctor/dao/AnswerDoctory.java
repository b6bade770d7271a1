/*
 * A plain greenDAO entity for one ANSWER_DOCTORY row, read and written column by column by
 * AnswerDoctoryDao. It is Serializable so it can be put into Intents or Bundles.
 */
package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * Entity mapped to table ANSWER_DOCTORY.
 */
public class AnswerDoctory implements Serializable {

    /**
     * Primary key, stored in column _id. The DAO writes the row id into it after an insert.
     */
    private long id;
    /**
     * Key of the AskAnswer this answer belongs to. AskAnswer loads its answers by matching this
     * value.
     */
    private long askAswerIdForDoctory;
    /**
     * Stored as text, so the relation query sorts answers by its string order.
     */
    private String dateTime;
    private String position;
    private String userPhoto;
    private String usercode;
    private String username;

    public AnswerDoctory() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAskAswerIdForDoctory() {
        return askAswerIdForDoctory;
    }

    public void setAskAswerIdForDoctory(long askAswerIdForDoctory) {
        this.askAswerIdForDoctory = askAswerIdForDoctory;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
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
