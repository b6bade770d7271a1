/*
 * Carries one evaluation record as a Serializable holder of five string fields: patient name and
 * head, service, evaluation text and nickname. The fields are set and read independently. None are
 * required, and none are checked for null.
 */
package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * Relies on the implicit no-argument constructor, so all fields start as null until set.
 */
public class DoctorEvaluate implements Serializable {

    private String patientname;

    private String patienthead;

    private String service;

    private String evaluate;

    private String nickname;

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

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

}
