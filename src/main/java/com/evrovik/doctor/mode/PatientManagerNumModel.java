/*
 * Holds patient and group counts, plus one more string, through plain getters and setters.
 */
package com.evrovik.doctor.mode;

public class PatientManagerNumModel extends BaseModel {

	/**
	 * These counts are Strings, so any arithmetic needs parsing first, and an unset count is null,
	 * not zero.
	 */
	private String allPatientNum;// 全部患者人数
	private String payPatientNum;// 付费患者人数
	private String noPatientNum;// 非付费患者人数
	private String allGroupNum;// 请求生成的群总数
	/**
	 * Declared as a single String, not a list, despite its name.
	 */
	private String newpatientlist;

	public String getAllPatientNum() {
		return allPatientNum;
	}

	public void setAllPatientNum(String allPatientNum) {
		this.allPatientNum = allPatientNum;
	}

	public String getPayPatientNum() {
		return payPatientNum;
	}

	public void setPayPatientNum(String payPatientNum) {
		this.payPatientNum = payPatientNum;
	}

	public String getNoPatientNum() {
		return noPatientNum;
	}

	public void setNoPatientNum(String noPatientNum) {
		this.noPatientNum = noPatientNum;
	}

	public String getAllGroupNum() {
		return allGroupNum;
	}

	public void setAllGroupNum(String allGroupNum) {
		this.allGroupNum = allGroupNum;
	}

	public String getNewpatientlist() {
		return newpatientlist;
	}

	public void setNewpatientlist(String newpatientlist) {
		this.newpatientlist = newpatientlist;
	}

}
