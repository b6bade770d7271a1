/*
 * Reads the current user's saved id, login name, password and nickname from the app's preferences
 * through PUtil.
 */
package com.evrovik.doctor.auth;

import com.evrovik.doctor.EvroVikApplication;
import com.evrovik.doctor.constant.Constant;
import com.evrovik.doctor.util.PUtil;

/**
 * 专门获取用户的信息（从本地shareperference 文件内获取）
 */
public class User {
    /**
     * Created when the class first loads, from the application Context, so that Context must exist
     * before any getter runs.
     */
    private static PUtil putil = PUtil.getInstance(EvroVikApplication.getContext());
    public static String getUid() {
        // Defaults to "" where the other getters default to null.
        return putil.getString(Constant.USER_ID, "");
    }
    public static String getName() {
        return putil.getString(Constant.USER_NAME, null);
    }
    public static String getPassword() {
        return putil.getString(Constant.USER_PASSWORD, null);
    }
    public static String getNickName() {
        return putil.getString(Constant.NiCK_NAME, null);
    }
}
