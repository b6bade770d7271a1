/*
 * Holds one row of the RECORD_DETECTION table as RecordDetectionDao reads and writes it, with the
 * fields in that table's column order. Serializable lets a record be passed whole between
 * components.
 */
package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * Entity mapped to table RECORD_DETECTION.
 */
public class RecordDetection implements Serializable {

    /**
     * Null until the row is inserted, when the DAO writes SQLite's row id back into it.
     */
    private Long id;
    private String userId;
    private String usercode;
    private String datetime;
    private String year;
    /**
     * checktype and score are primitives, so they hold 0 until set and go to NOT NULL columns.
     */
    private int checktype;
    private int score;
    /**
     * The result strings may be null. The DAO stores null as SQL NULL and reads it back as null.
     */
    private String resulttitle;
    private String resultdesc;

    public RecordDetection() {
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

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getChecktype() {
        return checktype;
    }

    public void setChecktype(int checktype) {
        this.checktype = checktype;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getResulttitle() {
        return resulttitle;
    }

    public void setResulttitle(String resulttitle) {
        this.resulttitle = resulttitle;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }

}
