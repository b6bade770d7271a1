/*
 * Builds a UserInfoRequest from the Context, the Integer under REQ_TYPE and the whole params map
 * as well.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.UserInfoRequest;

import java.util.HashMap;

public class UserInfoRequestProvider extends RequestProvider{

    public static String REQ_TYPE = "reqType";

    public UserInfoRequestProvider(Context context) {
        super(context);
    }

    @Override
    public Request getRequest(HashMap<String, Object> params) {
        // REQ_TYPE must hold an Integer; the map itself is passed on with that key still in it.
        Request req = new UserInfoRequest(mContext, (Integer)params.get(REQ_TYPE), params);
        return req;
    }

}
