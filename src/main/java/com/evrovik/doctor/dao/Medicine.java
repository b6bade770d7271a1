package com.evrovik.doctor.dao;

/**
 * A medicine: a row of the acute-medicine list (its name), or of the medicinal-material warehouse
 * (material id, name and introduction).
 */
public class Medicine {

    private String medicinename;//药品名称
    private String medicinalmaterialid;
    private String medicinalmaterialname;
    private String introduce;

    public String getMedicinename() {
        return medicinename;
    }

    public String getMedicinalmaterialid() {
        return medicinalmaterialid;
    }

    public void setMedicinalmaterialid(String medicinalmaterialid) {
        this.medicinalmaterialid = medicinalmaterialid;
    }

    public String getMedicinalmaterialname() {
        return medicinalmaterialname;
    }

    public void setMedicinalmaterialname(String medicinalmaterialname) {
        this.medicinalmaterialname = medicinalmaterialname;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
