/*
 * Plain data holder for one row of USE_MEDICINE_STATE, which UseMedicineStateDao fills from and
 * writes to the database; each field maps to one column.
 */
package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * Entity mapped to table USE_MEDICINE_STATE.
 */
public class UseMedicineState implements Serializable {

    /**
     * Null until the row is inserted, when the DAO copies the new row id in.
     */
    private Long id;
    private Long useMedicineSetId;
    private String currentDate;
    private String usetime;
    /**
     * A primitive, so a new object holds 0; the column is NOT NULL, so a row always carries a
     * value.
     */
    private int state;

    public UseMedicineState() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUseMedicineSetId() {
        return useMedicineSetId;
    }

    public void setUseMedicineSetId(Long useMedicineSetId) {
        this.useMedicineSetId = useMedicineSetId;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getUsetime() {
        return usetime;
    }

    public void setUsetime(String usetime) {
        this.usetime = usetime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
