/*
 * Serializable value holder for one health record: a date string, morning and night readings, a
 * peak-flow figure, a variability rate, an overall state level and integer fields for symptoms and
 * medicine use. It only stores values; nothing here checks ranges, formats or relations between
 * fields. Being Serializable lets the whole record be passed where Java serialization is used.
 */
package com.evrovik.doctor.dao.service;

import java.io.Serializable;

/** 记录对象*/
public class HealthRecord implements Serializable{
    /**
     * Plain string; its format is whatever the caller supplies.
     */
    private String date;
    private int morning;//早上
    private int night;//晚上
    private int pefstandard;//峰流速指数
    /**
     * Boxed Double, so unlike the int fields it can be null, for example after the no-argument
     * constructor; unboxing a null value throws NullPointerException.
     */
    private Double aberrancelevel;//变异率
    /**
     * Held as a plain int; no mapping from numbers to states is defined in this class.
     */
    private int statewell;// 状态很好……病情重。
    private int gasp;//喘息
    private int chestdistress;//胸闷
    private int cough;//咳嗽
    private int breathedicfficult;//呼吸困难
    private int limitation;//行为受限
    private int nightwake;//夜间医醒
    private int other;//其他
    private int controlmedicine;//控制类药物
    private  int acutemedicine;//急救类药物

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMorning() {
        return morning;
    }

    public void setMorning(int morning) {
        this.morning = morning;
    }

    public int getNight() {
        return night;
    }

    public void setNight(int night) {
        this.night = night;
    }

    public int getPefstandard() {
        return pefstandard;
    }

    public void setPefstandard(int pefstandard) {
        this.pefstandard = pefstandard;
    }

    public Double getAberrancelevel() {
        return aberrancelevel;
    }

    public void setAberrancelevel(Double aberrancelevel) {
        this.aberrancelevel = aberrancelevel;
    }

    public int getStatewell() {
        return statewell;
    }

    public void setStatewell(int statewell) {
        this.statewell = statewell;
    }

    public int getGasp() {
        return gasp;
    }

    public void setGasp(int gasp) {
        this.gasp = gasp;
    }

    public int getChestdistress() {
        return chestdistress;
    }

    public void setChestdistress(int chestdistress) {
        this.chestdistress = chestdistress;
    }

    public int getCough() {
        return cough;
    }

    public void setCough(int cough) {
        this.cough = cough;
    }

    public int getBreathedicfficult() {
        return breathedicfficult;
    }

    public void setBreathedicfficult(int breathedicfficult) {
        this.breathedicfficult = breathedicfficult;
    }


    public int getLimitation() {
        return limitation;
    }

    public void setLimitation(int limitation) {
        this.limitation = limitation;
    }

    public int getNightwake() {
        return nightwake;
    }

    public void setNightwake(int nightwake) {
        this.nightwake = nightwake;
    }

    public int getOther() {
        return other;
    }

    public void setOther(int other) {
        this.other = other;
    }

    public int getControlmedicine() {
        return controlmedicine;
    }

    public void setControlmedicine(int controlmedicine) {
        this.controlmedicine = controlmedicine;
    }

    public int getAcutemedicine() {
        return acutemedicine;
    }

    public void setAcutemedicine(int acutemedicine) {
        this.acutemedicine = acutemedicine;
    }

    /**
     * Leaves date and aberrancelevel null and every int field zero, for filling through the
     * setters.
     */
    public HealthRecord() {
    }

    /**
     * Arguments follow field declaration order; all but date and aberrancelevel are int, so
     * swapping two neighbouring arguments compiles silently and stores the values in the wrong
     * fields.
     */
    public HealthRecord(String date, int morning, int night, int pefstandard,
                        Double aberrancelevel, int statewell, int gasp, int chestdistress,
                        int cough, int breathedicfficult, int limitation, int nightwake, int other,
                        int controlmedicine, int acutemedicine){
        this.date=date;
        this.morning=morning;
        this.night=night;
        this.pefstandard=pefstandard;
        this.aberrancelevel=aberrancelevel;
        this.statewell=statewell;
        this.gasp=gasp;
        this.chestdistress=chestdistress;
        this.cough=cough;
        this.breathedicfficult=breathedicfficult;
        this.limitation=limitation;
        this.nightwake=nightwake;
        this.other=other;
        this.controlmedicine=controlmedicine;
        this.acutemedicine=acutemedicine;
    }


}
