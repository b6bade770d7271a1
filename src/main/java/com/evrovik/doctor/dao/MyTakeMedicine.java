/*
 * Serializable record of one MY_TAKE_MEDICINE row: a nullable key and the owning user's id.
 */
package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * Entity mapped to table MY_TAKE_MEDICINE.
 */
public class MyTakeMedicine implements Serializable {

    /**
     * Boxed, so it can stay null until an insert assigns a key.
     */
    private Long id;
    private long userId;

    public MyTakeMedicine() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
