package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * A serializable holder for a patient group, passed between screens under "patientGroup".
 */
public class PatientGroup implements Serializable {

    private long groupId;//分组id

    private String groupName;//分组名称

    private int peopleNum;//分组人数

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }
}
