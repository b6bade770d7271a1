package com.evrovik.doctor.dao;

/**
 * One advice message sent to a patient or group. The content is text, or an image path for image
 * advice.
 */
public class DoctorAdvice {

    private String content;//内容

    private String date;//发送时间

    private Integer type;//类型

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
