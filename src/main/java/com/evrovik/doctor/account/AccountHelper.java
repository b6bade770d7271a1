package com.evrovik.doctor.account;

import com.evrovik.doctor.EvroVikApplication;
import com.evrovik.doctor.constant.Constant;
import com.evrovik.doctor.util.PUtil;

/**
 * The logged-in doctor as the newer screens ask for it, read from the same preference keys as
 * auth.User, through the current application's store. The account, the doctor's chat id, is the
 * doctor's id, as the class members that the server lists carry it.
 */
public class AccountHelper {

	private static PUtil store() {
		return PUtil.getInstance(EvroVikApplication.getContext());
	}

	/** The doctor's id, or "" when logged out. */
	public static String getUserId() {
		return store().getString(Constant.USER_ID, "");
	}

	public static String getAccount() {
		return store().getString(Constant.USER_ID, null);
	}

	public static String getLoginName() {
		return store().getString(Constant.USER_NAME, null);
	}

	/** True only for a doctor whose licence was approved (authentication 2, as MainActivity checks). */
	public static boolean isAuthenticated() {
		return store().getInt(Constant.USER_AUTHENTICATION, -1) == 2;
	}

	/**
	 * Appended to a signature so that it binds to this account: the MD5 of the password, as login
	 * stores it, or "" when none is stored.
	 */
	public static String getHashSuffix() {
		return store().getString(Constant.USER_PASSWORD, "");
	}
}
