/*
 * Plain serializable bean for one row of ASK_REPLY, read and written field by field by
 * AskReplyDao.
 */
package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * Entity mapped to table ASK_REPLY.
 */
public class AskReply implements Serializable {

    private long id;
    /**
     * Stored in the NOT NULL ASK_ASWER_ID_FOR_REPLY column, so it is never null and defaults to 0.
     */
    private long askAswerIdForReply;
    private String dateTime;

    public AskReply() {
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

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

}
