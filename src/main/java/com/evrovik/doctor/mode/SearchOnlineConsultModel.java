/*
 * Holds the state of one online consult as strings and numbers, through getters and setters. Four
 * predicates read the reply status: isNotReply, isReply, isDoctorEnd and isRefund. Each of them
 * compares onlineaskreply with a single literal code.
 */
package com.evrovik.doctor.mode;

public class SearchOnlineConsultModel extends BaseModel {

	private String isopen;// 0未开启1已开启
	/**
	 * A count of seconds kept as text, so it must be parsed before any countdown arithmetic, and
	 * it is null until set.
	 */
	private String surplustime;// 服务剩余时间,单位秒
	private String onlineaskreply;// 医生是否回复：0未回复1已回复2 医生结束咨询3 退款
	/**
	 * Starts at 0 until an id is set.
	 */
	private long onlineaskid;
	private String doctorname;
	private String doctorsex;
	private String doctorimageurl;// 医生头像
	private String doctorposition;// 医生设置
	private String appraisetype;// 回复、退款时标示 1好评 2中评 3差评
	private String chargePrice;// 服务单价
	private String show;// 是否显示打赏

	public String getShow() {
		return show;
	}

	public void setShow(String show) {
		this.show = show;
	}

	public long getOnlineaskid() {
		return onlineaskid;
	}

	public void setOnlineaskid(long onlineaskid) {
		this.onlineaskid = onlineaskid;
	}

	public String getSurplustime() {
		return surplustime;
	}

	public void setSurplustime(String surplustime) {
		this.surplustime = surplustime;
	}

	public String getOnlineaskreply() {
		return onlineaskreply;
	}

	public void setOnlineaskreply(String onlineaskreply) {
		this.onlineaskreply = onlineaskreply;
	}

	public String getDoctorname() {
		return doctorname;
	}

	public void setDoctorname(String doctorname) {
		this.doctorname = doctorname;
	}

	public String getDoctorsex() {
		return doctorsex;
	}

	public void setDoctorsex(String doctorsex) {
		this.doctorsex = doctorsex;
	}

	public String getDoctorimageurl() {
		return doctorimageurl;
	}

	public void setDoctorimageurl(String doctorimageurl) {
		this.doctorimageurl = doctorimageurl;
	}

	public String getDoctorposition() {
		return doctorposition;
	}

	public void setDoctorposition(String doctorposition) {
		this.doctorposition = doctorposition;
	}

	public String getAppraisetype() {
		return appraisetype;
	}

	public void setAppraisetype(String appraisetype) {
		this.appraisetype = appraisetype;
	}

	public String getChargePrice() {
		return chargePrice;
	}

	public void setChargePrice(String chargePrice) {
		this.chargePrice = chargePrice;
	}
	public String getIsopen() {
		return isopen;
	}
	public void setIsopen(String isopen) {
		this.isopen = isopen;
	}
	
	/**
	 * Each predicate matches one exact code, so at most one of the four is true. When the status
	 * is null, or any text other than "0" to "3", all four return false.
	 */
	public boolean isRefund(){// 退款
		return "3".equals(onlineaskreply);
	}

	public boolean isDoctorEnd(){// 医生结束本次回复
		return "2".equals(onlineaskreply);
	}

	public boolean isReply(){// 医生回复
		return "1".equals(onlineaskreply);
	}
	
	/**
	 * "0".equals avoids a null dereference, so an unset status reads as false, not as not replied.
	 */
	public boolean isNotReply(){// 医生未回复
		return "0".equals(onlineaskreply);
	}
	
}
