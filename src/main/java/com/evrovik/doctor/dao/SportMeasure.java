/*
 * Holds one row of the SPORT_MEASURE table as SportMeasureDao reads and writes it, in this field
 * order. Serializable lets a record be passed whole between components.
 */
package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * Entity mapped to table SPORT_MEASURE.
 */
public class SportMeasure implements Serializable {

    /**
     * Null until the DAO inserts the row and writes SQLite's row id back.
     */
    private Long id;
    private String stepdate;
    private String datetime;
    private String steptime;
    /**
     * stephour and steps are primitives, so they hold 0 until set and sit in NOT NULL columns.
     */
    private int stephour;
    private int steps;
    /**
     * Stored in a REAL column as a double and narrowed back to float when read.
     */
    private float kilometer;

    public SportMeasure() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStepdate() {
        return stepdate;
    }

    public void setStepdate(String stepdate) {
        this.stepdate = stepdate;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getSteptime() {
        return steptime;
    }

    public void setSteptime(String steptime) {
        this.steptime = steptime;
    }

    public int getStephour() {
        return stephour;
    }

    public void setStephour(int stephour) {
        this.stephour = stephour;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public float getKilometer() {
        return kilometer;
    }

    public void setKilometer(float kilometer) {
        this.kilometer = kilometer;
    }

}
