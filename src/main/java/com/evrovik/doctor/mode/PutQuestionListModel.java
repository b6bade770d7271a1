/*
 * Holds one page of question items with a tab type and three counts. The list starts empty, and
 * the counts are set independently through setters.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.PutQuestionListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问列表
 */
public class PutQuestionListModel  extends BaseModel{
	/**
	 * Defaults to 0, the awaiting-reply tab, until set.
	 */
	private int answerType=0;//0-待回复1-已回复2-推荐
	/**
	 * Set independently of waitAnswerCount and answeredCount; no sum is enforced here.
	 */
	private int counts;
	private int waitAnswerCount;//待回复
	private int answeredCount;//已经回复
	private List<PutQuestionListItem> list=new ArrayList<PutQuestionListItem>();
	public int getAnswerType() {
		return answerType;
	}
	public void setAnswerType(int answerType) {
		this.answerType = answerType;
	}
	public int getCounts() {
		return counts;
	}
	public void setCounts(int counts) {
		this.counts = counts;
	}
	public int getWaitAnswerCount() {
		return waitAnswerCount;
	}
	public void setWaitAnswerCount(int waitAnswerCount) {
		this.waitAnswerCount = waitAnswerCount;
	}
	public int getAnsweredCount() {
		return answeredCount;
	}
	public void setAnsweredCount(int answeredCount) {
		this.answeredCount = answeredCount;
	}
	public List<PutQuestionListItem> getList() {
		return list;
	}
	/**
	 * Replaces the list wholesale, so passing null makes getList return null.
	 */
	public void setList(List<PutQuestionListItem> list) {
		this.list = list;
	}
}
