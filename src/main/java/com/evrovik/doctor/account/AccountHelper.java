package com.evrovik.doctor.account;

import com.evrovik.doctor.EvroVikApplication;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.constant.Constant;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.Util;

/**
 * The logged-in doctor as the newer screens ask for it, read from the same preferences as
 * auth.User. The account is the login name (the phone number), which is also the doctor's chat id.
 */
public class AccountHelper {

	/** The doctor's id, or "" when logged out. */
	public static String getUserId() {
		return User.getUid();
	}

	public static String getAccount() {
		return User.getName();
	}

	public static String getLoginName() {
		return User.getName();
	}

	/** True only for a doctor whose licence was approved (authentication 2, as MainActivity checks). */
	public static boolean isAuthenticated() {
		return PUtil.getInstance(EvroVikApplication.getContext()).getInt(Constant.USER_AUTHENTICATION, -1) == 2;
	}

	/**
	 * Appended to a signature so that it binds to this account: the MD5 of the stored password, or
	 * "" when none is stored.
	 */
	public static String getHashSuffix() {
		String password = User.getPassword();
		return password == null ? "" : Util.md5(password);
	}
}
