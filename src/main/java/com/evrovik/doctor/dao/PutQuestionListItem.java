/*
 * Holds one question in a list, with its id, content, asker, creation time, answer state, last
 * answer time and counters. The only derived value is isWait, which reads answerType. The other
 * accessors simply store and return their field.
 */
package com.evrovik.doctor.dao;

import android.text.TextUtils;

import java.io.Serializable;

public class PutQuestionListItem implements Serializable {

    /**
     * Primitive boolean that defaults to false. Its accessors are isClose and setClose, not the
     * field name with an "is" prefix.
     */
    private boolean isClose ;

    private String putQuestionID;

    private String putQuestionContent;

    private String putQuestionName;

    private String putQuestionCreateTime;

    private String answerType; // 答疑状态

    /**
     * watchCount and praiseCount are ints that start at 0, so an unset count cannot be told apart
     * from a real zero.
     */
    private int watchCount;

    private String answerTime; // 最后回答的时间

    private int praiseCount; // 赞数

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean isClose) {
        this.isClose = isClose;
    }

    public String getPutQuestionContent() {
        return putQuestionContent;
    }

    public void setPutQuestionContent(String putQuestionContent) {
        this.putQuestionContent = putQuestionContent;
    }

    public String getPutQuestionName() {
        return putQuestionName;
    }

    public void setPutQuestionName(String putQuestionName) {
        this.putQuestionName = putQuestionName;
    }

    public String getPutQuestionCreateTime() {
        return putQuestionCreateTime;
    }

    public void setPutQuestionCreateTime(String putQuestionCreateTime) {
        this.putQuestionCreateTime = putQuestionCreateTime;
    }

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public String getPutQuestionID() {
        return putQuestionID;
    }

    public void setPutQuestionID(String putQuestionID) {
        this.putQuestionID = putQuestionID;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    /**
     * Treats a missing state as waiting: answerType null or "" gives true through
     * TextUtils.isEmpty, "0" gives true, and "1" or any other non-empty value gives false.
     */
    public boolean isWait() {
        return TextUtils.isEmpty(answerType) || "0".equals(answerType);
    }
}
