package com.evrovik.doctor.dao;

/**
 * One six-minute walk test result. Meters are kept as text, as the server sends them.
 */
public class SixDetection {

    private long id;

    private String datetime;//检测日期

    private String year;

    private int steps;//步数

    private String meters;//距离

    public void setId(long id) {
        this.id = id;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public String getMeters() {
        return meters;
    }

    public void setMeters(String meters) {
        this.meters = meters;
    }
}
