/*
 * Serializable bean for one bank card in a list: name, branch, card id, number, logo, background
 * colour and bank code. It also holds a verification status and two fields for letter-grouped
 * display. Callers read verification as a boolean through isVerify, which is derived from the
 * numeric cardStatus.
 */
package com.evrovik.doctor.mode;

import java.io.Serializable;

/**
 * 返回的银行卡列表
 * 
 */
public class BankData implements Serializable {

	private String bankname;// 银行卡名称
	private String subbank;// 所属支行
	private long bindcardid;// 卡Id
	/**
	 * The card number is held as a string, so leading zeros and long digit runs stay as given.
	 */
	private String banknumber;// 卡号

	private String banklogourl;// LOGO

	private int cardStatus;// 认证状态 0是未认证 非0是已认证
	private String bankcolor;// 银行卡背景颜色
	private String bankcode;// 银行编码

	private String sortLetters; //首字母 第一位字母
	private boolean isLetter; //是否显示第一位“#”


	public String getSubbank() {
		return subbank;
	}

	public void setSubbank(String subbank) {
		this.subbank = subbank;
	}
	public String getBankcode() {
		return bankcode;
	}

	public void setBankcode(String bankcode) {
		this.bankcode = bankcode;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public boolean isLetter() {
		return isLetter;
	}

	public void setLetter(boolean letter) {
		isLetter = letter;
	}

	/**
	 * Maps cardStatus to a flag: 0 gives false, and any other value, e.g. 1 or -1, gives true. A
	 * fresh object reports false.
	 */
	public boolean isVerify() {
		if (cardStatus == 0)
			return false;
		return true;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public long getBindcardid() {
		return bindcardid;
	}

	public void setBindcardid(long bindcardid) {
		this.bindcardid = bindcardid;
	}

	public String getBanknumber() {
		return banknumber;
	}

	public void setBanknumber(String banknumber) {
		this.banknumber = banknumber;
	}

	public String getBanklogourl() {
		return banklogourl;
	}

	public void setBanklogourl(String banklogourl) {
		this.banklogourl = banklogourl;
	}

	public int getCardStatus() {
		return cardStatus;
	}

	public void setCardStatus(int cardStatus) {
		this.cardStatus = cardStatus;
	}

	public String getBankcolor() {
		return bankcolor;
	}

	public void setBankcolor(String bankcolor) {
		this.bankcolor = bankcolor;
	}

}
