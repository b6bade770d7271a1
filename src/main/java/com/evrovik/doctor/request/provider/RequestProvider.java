/*
 * Abstract IRequestProvider base storing the Context that subclasses hand to the requests they
 * build.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

public abstract class RequestProvider implements IRequestProvider{
    protected Context mContext;

    public RequestProvider(Context ctx) {
        mContext = ctx;
    }

}
