/*
 * Decides login state from the stored user id and opens UnLoginActivity when no one is logged in.
 */
package com.evrovik.doctor.auth;

import android.content.Context;
import android.content.Intent;

import com.evrovik.doctor.activity.UnLoginActivity;
import com.evrovik.doctor.util.Util;

public class Auth {
    private Context mContext;

    public Auth(Context mContext) {
        this.mContext = mContext;
    }

    public boolean isLogined() {
        // User.getUid returns "" when no id is stored, so a missing id counts as logged out.
        boolean isLogined = !Util.UString.isEmptyOrNull(User.getUid());
        return isLogined;
    }

    /**
     * Returns true only when it started UnLoginActivity; a logged-in user gets false and no
     * navigation.
     */
    public boolean toUnLogined() {
        boolean isUnlogined = false;
        if (!isLogined()) {
            Intent i = new Intent(mContext, UnLoginActivity.class);
            mContext.startActivity(i);
            isUnlogined = true;
        }
        return isUnlogined;
    }

}
