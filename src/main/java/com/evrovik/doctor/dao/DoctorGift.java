/*
 * Describes one gift, with its id, name, value and image, together with the patient linked to it
 * and a checked flag. It extends BaseModel rather than implementing Serializable directly. The
 * accessors only store and return values, and each field is independent of the others.
 */
package com.evrovik.doctor.dao;

import com.evrovik.doctor.mode.BaseModel;

public class DoctorGift extends BaseModel {

    private String giftid;

    private String giftname;

    /**
     * The gift value is text, not a number, so any sum or comparison must parse it first.
     */
    private String giftvalue;

    private String giftimage;

    private String patientname;

    private String patienthead;

    /**
     * Primitive boolean, so a new instance starts unchecked (false). Its getter is named
     * ischecked() rather than isIschecked(), which bean-style tooling may not pair with
     * setIschecked.
     */
    private boolean ischecked;

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public String getGiftvalue() {
        return giftvalue;
    }

    public void setGiftvalue(String giftvalue) {
        this.giftvalue = giftvalue;
    }

    public String getGiftimage() {
        return giftimage;
    }

    public void setGiftimage(String giftimage) {
        this.giftimage = giftimage;
    }

    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

    public String getPatienthead() {
        return patienthead;
    }

    public void setPatienthead(String patienthead) {
        this.patienthead = patienthead;
    }

    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
