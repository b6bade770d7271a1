/*
 * Serializable record of one scheduled to-do item with reminder settings. Every field is a String
 * except isLast, so times, dates and the reminder switches stay as raw text. The accessors only
 * store and return values, and nothing here converts or checks consistency between fields, such as
 * between remindtimes and showtime.
 */
package com.evrovik.doctor.dao;

import java.io.Serializable;

public class Schedule implements Serializable {

    /**
     * The local id and presourceid are separate values; setting one does not fill in the other.
     */
    private String id;  //主键id

    private String presourceid;//服务器上的资源id,删除时使用

    private String note;//提醒内容,待办事项描述

    private String title;//待办事项标题

    private String creattimes;//创建时间

    private String patient;//关联的病人

    private String pusercode;//事项所属账号

    /**
     * remindme and remindpatient are strings, not booleans, so their meaning depends on the values
     * callers write and compare.
     */
    private String remindme;//提醒我

    private String remindpatient;//提醒病人

    /**
     * Reminder time, creation time and display date are all unparsed text, so sorting or comparing
     * them as strings follows character order, not time order.
     */
    private String remindtimes;//提醒时间

    private String showtime;//显示的日期

    /**
     * Primitive boolean, so a new instance starts as false and is only true once setLast(true) is
     * called.
     */
    private boolean isLast;//表示是否是最后一条

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }

    public String getShowtime() {
        return showtime;
    }

    public void setShowtime(String showtime) {
        this.showtime = showtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPresourceid() {
        return presourceid;
    }

    public void setPresourceid(String presourceid) {
        this.presourceid = presourceid;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreattimes() {
        return creattimes;
    }

    public void setCreattimes(String creattimes) {
        this.creattimes = creattimes;
    }

    public String getPatient() {
        return patient;
    }

    public void setPatient(String patient) {
        this.patient = patient;
    }

    public String getPusercode() {
        return pusercode;
    }

    public void setPusercode(String pusercode) {
        this.pusercode = pusercode;
    }

    public String getRemindme() {
        return remindme;
    }

    public void setRemindme(String remindme) {
        this.remindme = remindme;
    }

    public String getRemindpatient() {
        return remindpatient;
    }

    public void setRemindpatient(String remindpatient) {
        this.remindpatient = remindpatient;
    }

    public String getRemindtimes() {
        return remindtimes;
    }

    public void setRemindtimes(String remindtimes) {
        this.remindtimes = remindtimes;
    }
}
