/*
 * Holds one question-and-answer detail: the question item, answer text or audio address, recording
 * seconds and a from value. Two codes have setters but no getters and are read only through
 * isAnswerAudio and isAnswerOutOneHour, which turn them into booleans.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.PutQuestionListItem;

public class AskAnswerDetailModel extends BaseModel{
	private PutQuestionListItem item;
	private int isOutHour; //是否离开咨询已过一小时 1过去  0还没有
	private String audioAddress;//语音地址
	private String answerContent;
	private String answerContentType;
	private int recordSeconds;
	private int from;
	
	public int getFrom() {
		return from;
	}
	public void setFrom(int from) {
		this.from = from;
	}
	public int getRecordSeconds() {
		return recordSeconds;
	}
	public void setRecordSeconds(int recordSeconds) {
		this.recordSeconds = recordSeconds;
	}
	public String getAudioAddress() {
		return audioAddress;
	}
	public void setAudioAddress(String audioAddress) {
		this.audioAddress = audioAddress;
	}
	public String getAnswerContent() {
		return answerContent;
	}
	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}
	/**
	 * True only when answerContentType is exactly "1"; null, "0" or any other string gives false.
	 */
	public boolean isAnswerAudio(){
		if("1".equals(answerContentType))
			return true;
		return false;
	}
	/**
	 * True only when isOutHour == 1; the default 0 or any other number gives false.
	 */
	public boolean isAnswerOutOneHour(){
		if(isOutHour==1)
			return true;
		return false;
	}
	public PutQuestionListItem getItem() {
		return item;
	}
	public void setItem(PutQuestionListItem item) {
		this.item = item;
	}
	public void setAnswerContentType(String answerContentType) {
		this.answerContentType = answerContentType;
	}
	public void setIsOutHour(int isOutHour) {
		this.isOutHour = isOutHour;
	}
}
