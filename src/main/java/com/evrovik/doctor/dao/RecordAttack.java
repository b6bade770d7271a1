/*
 * Holds one row of the RECORD_ATTACK table as RecordAttackDao reads and writes it, with the fields
 * in that table's column order. Serializable lets a record be passed whole between components.
 */
package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * Entity mapped to table RECORD_ATTACK.
 */
public class RecordAttack implements Serializable {

    /**
     * Null until the row is inserted. RecordAttackDao then leaves the key unbound, so SQLite picks
     * a row id, and the DAO writes that id back here.
     */
    private Long id;
    private String userId;
    private String usercode;
    private String attacktime;
    private String year;
    /**
     * Primitive, so it holds 0 until set and maps to a NOT NULL column.
     */
    private int pressnum;
    private int usemedicine;

    public RecordAttack() {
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

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getAttacktime() {
        return attacktime;
    }

    public void setAttacktime(String attacktime) {
        this.attacktime = attacktime;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getPressnum() {
        return pressnum;
    }

    public void setPressnum(int pressnum) {
        this.pressnum = pressnum;
    }

    public int getUsemedicine() {
        return usemedicine;
    }

    public void setUsemedicine(int usemedicine) {
        this.usemedicine = usemedicine;
    }

}
