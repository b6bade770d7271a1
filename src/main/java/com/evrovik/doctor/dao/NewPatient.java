package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * A serializable holder for a patient linked to the doctor, filled field by field from the patient
 * lists and passed between screens under "patient". Strings stay null until set.
 */
public class NewPatient implements Serializable {

    private String patientuserid;//病人账号

    private String patientname;//病人姓名

    private String patientfaceimageurl;//头像

    private String sex;

    /**
     * Boxed, so a null age from the server can be stored; getAge() reads it as 0.
     */
    private Integer age;

    private String area;//地区

    private String disease;//疾病

    private String phone;

    /**
     * Boxed like age; getConnectstate() reads null as 0.
     */
    private Integer connectstate;//关联状态

    private String remarks;//备注

    private String patientgroup;//所在分组

    private Long relationid;//关联id

    private Boolean isingroup;//是否已在分组中

    private String contacttime;//关联时间

    private String isopen;//免费随访是否开启
    private String freestatus;//0按天数 1按条数
    private String freevalue;
    private String surplussecond;//剩余秒数，-1不限制
    private Integer surplusnumber;//剩余条数，-1不限制

    /**
     * Selection flag for the group member lists, never sent to the server.
     */
    public boolean isChecked;

    public String getPatientuserid() {
        return patientuserid;
    }

    public void setPatientuserid(String patientuserid) {
        this.patientuserid = patientuserid;
    }

    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

    public String getPatientfaceimageurl() {
        return patientfaceimageurl;
    }

    public void setPatientfaceimageurl(String patientfaceimageurl) {
        this.patientfaceimageurl = patientfaceimageurl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age == null ? 0 : age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getConnectstate() {
        return connectstate == null ? 0 : connectstate;
    }

    public void setConnectstate(Integer connectstate) {
        this.connectstate = connectstate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPatientgroup() {
        return patientgroup;
    }

    public void setPatientgroup(String patientgroup) {
        this.patientgroup = patientgroup;
    }

    public Long getRelationid() {
        return relationid;
    }

    public void setRelationid(Long relationid) {
        this.relationid = relationid;
    }

    /**
     * Null (never set) reads as false.
     */
    public boolean isingroup() {
        return isingroup != null && isingroup;
    }

    public void setIsingroup(Boolean isingroup) {
        this.isingroup = isingroup;
    }

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    public String getFreestatus() {
        return freestatus;
    }

    public void setFreestatus(String freestatus) {
        this.freestatus = freestatus;
    }

    public String getFreevalue() {
        return freevalue;
    }

    public void setFreevalue(String freevalue) {
        this.freevalue = freevalue;
    }

    public String getSurplussecond() {
        return surplussecond;
    }

    public void setSurplussecond(String surplussecond) {
        this.surplussecond = surplussecond;
    }

    /**
     * Null (not sent) reads as 0.
     */
    public int getSurplusnumber() {
        return surplusnumber == null ? 0 : surplusnumber;
    }

    public void setSurplusnumber(Integer surplusnumber) {
        this.surplusnumber = surplusnumber;
    }

    public String getContacttime() {
        return contacttime;
    }

    public void setContacttime(String contacttime) {
        this.contacttime = contacttime;
    }
}
