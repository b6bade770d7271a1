/*
 * Holds one row of the CONSULTAION_SET table, written and read by ConsultaionSetDao, with every
 * field nullable so that any of its columns can be NULL.
 */
package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * Entity mapped to table CONSULTAION_SET.
 */
public class ConsultaionSet implements Serializable {

    /**
     * Boxed so it can be null before insert; ConsultaionSetDao then leaves _id unbound, SQLite
     * assigns the row id, and the DAO writes it back here.
     */
    private Long id;
    private String userId;
    private String visitDateTime;
    private String interval;
    private String remindTime;
    /**
     * Stored in an INTEGER column; null maps to NULL.
     */
    private Integer startRemindTime;

    public ConsultaionSet() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVisitDateTime() {
        return visitDateTime;
    }

    public void setVisitDateTime(String visitDateTime) {
        this.visitDateTime = visitDateTime;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public Integer getStartRemindTime() {
        return startRemindTime;
    }

    public void setStartRemindTime(Integer startRemindTime) {
        this.startRemindTime = startRemindTime;
    }

}
