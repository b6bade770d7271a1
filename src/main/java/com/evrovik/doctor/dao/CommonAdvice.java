package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * A serializable holder for one of the doctor's common advice templates, passed to the edit screen
 * under "common".
 */
public class CommonAdvice implements Serializable {

    private Integer commonid;//模板id

    private String commontitle;//标题

    private String content;//内容

    /**
     * Image names joined with commas, split again by the callers.
     */
    private String imgNames;

    public Integer getCommonid() {
        return commonid;
    }

    public void setCommonid(Integer commonid) {
        this.commonid = commonid;
    }

    public String getCommontitle() {
        return commontitle;
    }

    public void setCommontitle(String commontitle) {
        this.commontitle = commontitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgNames() {
        return imgNames;
    }

    public void setImgNames(String imgNames) {
        this.imgNames = imgNames;
    }
}
