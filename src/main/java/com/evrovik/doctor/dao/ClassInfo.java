/*
 * Holds one class or room listing as a Serializable bag of getters and setters, with no logic
 * between fields. Every value is a String except starttime. Any parsing or validation is left to
 * callers.
 */
package com.evrovik.doctor.dao;

import java.io.Serializable;

public class ClassInfo implements Serializable {

    private String roomname;

    private String introduce;

    /**
     * Boxed Long, so it is null until set; nothing here checks or converts its unit.
     */
    private Long starttime;

    private String place;

    private String chargetype;

    /**
     * price and limitnum are kept as text, so numeric use requires parsing by the caller, and a
     * non-numeric value passes through unchanged.
     */
    private String price;

    private String limitnum;

    /**
     * examine and forumid are plain strings with no defaults; both are null on a freshly
     * constructed instance.
     */
    private String examine;

    private String forumid;

    public String getExamine() {
        return examine;
    }

    public void setExamine(String examine) {
        this.examine = examine;
    }

    public String getForumid() {
        return forumid;
    }

    public void setForumid(String forumid) {
        this.forumid = forumid;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public Long getStarttime() {
        return starttime;
    }

    public void setStarttime(Long starttime) {
        this.starttime = starttime;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getChargetype() {
        return chargetype;
    }

    public void setChargetype(String chargetype) {
        this.chargetype = chargetype;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(String limitnum) {
        this.limitnum = limitnum;
    }
}
