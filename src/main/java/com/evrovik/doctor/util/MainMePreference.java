/*
 * Reads and writes four on/off settings as booleans through the shared PUtil instance, each under
 * its own key constant.
 */
package com.evrovik.doctor.util;

import android.content.Context;

public class MainMePreference {
	public static final String SWITCH_USED_MEDICINE = "USED_MEDICINE";
	public static final String SWITCH_CONSULTATION = "CONSULTATION";
	public static final String SWITCH_PUSH_MSG = "PUSH_MSG";
	public static final String SWITCH_PASSWORD = "PASSWORD_SWITCH";

	private PUtil putil;

	public MainMePreference(Context mContext) {
		// PUtil.getInstance is given the caller's context, and every getter and setter goes
		// through this one object.
		putil = PUtil.getInstance(mContext);
	}

	/**
	 * 是否使用药品版
	 */
	public boolean getUsedMedicine() {
		return putil.getBoolean(SWITCH_USED_MEDICINE, false);
	}

	public void setUsedMedicine(boolean f) {
		putil.saveBoolean(SWITCH_USED_MEDICINE, f);
	}

	/**
	 * 是否接受会诊
	 */
	public boolean getConsultation() {
		return putil.getBoolean(SWITCH_CONSULTATION, false);
	}

	public void setConsultation(boolean f) {
		putil.saveBoolean(SWITCH_CONSULTATION, f);
	}

	/**
	 * 是否接收健康助手msg
	 */
	public boolean getPushMsg() {
		// Unlike the other three switches, this one defaults to true until a value is saved.
		return putil.getBoolean(SWITCH_PUSH_MSG, true);
	}

	public void setPushMsg(boolean f) {
		putil.saveBoolean(SWITCH_PUSH_MSG, f);
	}

	/**
	 * 手势密码
	 */
	public boolean getPasswordSwitch() {
		return putil.getBoolean(SWITCH_PASSWORD, false);
	}

	public void setPasswordSwitch(boolean f) {
		putil.saveBoolean(SWITCH_PASSWORD, f);
	}

}
