/*
 * Holds one row of the USE_MEDICINE_SET table as UseMedicineSetDao reads and writes it. It also
 * carries a list of UseMedicineState objects that has no column of its own. The DAO stores eleven
 * columns, all nullable, in this field order. Serializable lets a set be passed whole between
 * components.
 */
package com.evrovik.doctor.dao;

import java.io.Serializable;
import java.util.List;

/**
 * Entity mapped to table USE_MEDICINE_SET.
 */
public class UseMedicineSet implements Serializable {

    /**
     * Null until the row is inserted, when the DAO copies SQLite's row id in.
     */
    private Long id;
    private String userId;
    private String medicineName;
    private String startRemindTime;
    private String endRemindTime;
    /**
     * Boxed, so an unset frequency is stored as NULL rather than 0 and is read back as null.
     * Callers that unbox it must allow for that.
     */
    private Integer frequency;
    /**
     * The five use fields are separate text columns. Each is stored as given and is null when
     * unset.
     */
    private String firstUse;
    private String twoUse;
    private String thirdUse;
    private String fourUse;
    private String firveUse;
    /**
     * The DAO never binds this list and its readEntity never fills it, so a freshly loaded entity
     * has it null until a caller sets it.
     */
    private List<UseMedicineState> useMedicineStates;

    public UseMedicineSet() {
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

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getStartRemindTime() {
        return startRemindTime;
    }

    public void setStartRemindTime(String startRemindTime) {
        this.startRemindTime = startRemindTime;
    }

    public String getEndRemindTime() {
        return endRemindTime;
    }

    public void setEndRemindTime(String endRemindTime) {
        this.endRemindTime = endRemindTime;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public String getFirstUse() {
        return firstUse;
    }

    public void setFirstUse(String firstUse) {
        this.firstUse = firstUse;
    }

    public String getTwoUse() {
        return twoUse;
    }

    public void setTwoUse(String twoUse) {
        this.twoUse = twoUse;
    }

    public String getThirdUse() {
        return thirdUse;
    }

    public void setThirdUse(String thirdUse) {
        this.thirdUse = thirdUse;
    }

    public String getFourUse() {
        return fourUse;
    }

    public void setFourUse(String fourUse) {
        this.fourUse = fourUse;
    }

    public String getFirveUse() {
        return firveUse;
    }

    public void setFirveUse(String firveUse) {
        this.firveUse = firveUse;
    }

    public List<UseMedicineState> getUseMedicineStates() {
        return useMedicineStates;
    }

    public void setUseMedicineStates(List<UseMedicineState> useMedicineStates) {
        this.useMedicineStates = useMedicineStates;
    }

}
