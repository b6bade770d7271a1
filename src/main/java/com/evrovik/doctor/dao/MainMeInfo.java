package com.evrovik.doctor.dao;

/**
 * The doctor shown in the old Me-tab header: name, disease line and avatar URL.
 */
public class MainMeInfo {

    private String userName;//用户名
    private String diseaseName;//疾病名称
    private String userPhotoUrl;//头像地址

    public String getUserName() {
        return userName;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }
}
