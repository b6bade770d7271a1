/*
 * Holds a doctor's profile: identity, post, unit, department, introduction, photo link and several
 * counts, along with lists of evaluations, gifts and opened services. The attention, service, gift
 * and evaluation counts and the active question count are all strings, so callers must parse them
 * before doing arithmetic. The three lists are public and created empty, while each scalar field
 * is private behind a getter and setter.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.DoctorEvaluate;
import com.evrovik.doctor.dao.DoctorGift;
import com.evrovik.doctor.dao.DoctorOpenedService;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生个人信息
 * 
 */
public class DoctorInfoModel extends BaseModel {
	private String doctorname;// 医生姓名
	/**
	 * The doctor id is a string here, unlike the long and Long ids used in other beans.
	 */
	private String doctoruserid;// 医生Id
	private String position;// 职务
	private String unit;// 单位
	private String department;// 科室
	private String sex; // 0.男医生 1女医生
	/**
	 * As an int, attention reads 0, the cancel code named in its comment, when it is never set.
	 */
	private int attention; // 1添加关注 0取消关注
	private String introduce; // 医生介绍
	/**
	 * attentionnum, servicenum and giftnum are strings; a missing value stays null rather than
	 * becoming 0.
	 */
	private String attentionnum;
	private String servicenum;
	private String giftnum;
	private String evaluatenum;// 评价人数
	private String connectstate; //0.无所谓的状态为其他类型医生  1.待命  2.请勿打扰 3.隐身 4.离线
	private String askAnswerAmount;//该医生正在回答的问诊单数量

	private String faceImageurl;
	public List<DoctorEvaluate> evaluates = new ArrayList<DoctorEvaluate>();
	public List<DoctorGift> gifts = new ArrayList<DoctorGift>();
	public List<DoctorOpenedService> services = new ArrayList<DoctorOpenedService>();

	/**
	 * freecertificatestatus is a plain string with no codes defined in this class; it is stored
	 * and returned unchanged.
	 */
	private String freecertificatestatus;

	public String getAskAnswerAmount() {
		return askAnswerAmount;
	}

	public void setAskAnswerAmount(String askAnswerAmount) {
		this.askAnswerAmount = askAnswerAmount;
	}

	public String getFaceImageurl() {
		return faceImageurl;
	}

	public void setFaceImageurl(String faceImageurl) {
		this.faceImageurl = faceImageurl;
	}

	public String getDoctoruserid() {
		return doctoruserid;
	}

	public void setDoctoruserid(String doctoruserid) {
		this.doctoruserid = doctoruserid;
	}

	public String getDoctorname() {
		return doctorname;
	}

	public void setDoctorname(String doctorname) {
		this.doctorname = doctorname;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getAttention() {
		return attention;
	}

	/**
	 * Pass 1 or 0 here, the two values the field comment defines.
	 */
	public void setAttention(int attention) {
		this.attention = attention;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getAttentionnum() {
		return attentionnum;
	}

	public void setAttentionnum(String attentionnum) {
		this.attentionnum = attentionnum;
	}

	public String getServicenum() {
		return servicenum;
	}

	public void setServicenum(String servicenum) {
		this.servicenum = servicenum;
	}

	public String getGiftnum() {
		return giftnum;
	}

	public void setGiftnum(String giftnum) {
		this.giftnum = giftnum;
	}

	public String getEvaluatenum() {
		return evaluatenum;
	}

	public void setEvaluatenum(String evaluatenum) {
		this.evaluatenum = evaluatenum;
	}

	public String getConnectstate() {
		return connectstate;
	}

	public void setConnectstate(String connectstate) {
		this.connectstate = connectstate;
	}

	public String getFreecertificatestatus() {
		return freecertificatestatus;
	}

	public void setFreecertificatestatus(String freecertificatestatus) {
		this.freecertificatestatus = freecertificatestatus;
	}
}
