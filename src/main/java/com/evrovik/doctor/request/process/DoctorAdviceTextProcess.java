/*
 * Reports that a doctor advice change went through, without reading the reply body.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.evrovik.doctor.mode.DoctorAdviceChangeModel;
import com.evrovik.doctor.mode.IModel;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class DoctorAdviceTextProcess extends Process{
    public DoctorAdviceTextProcess(Context mContext) {
        super(mContext);
    }
    @Override
    public IModel onSuccess(int statusCode, Header[] headers,
            String responseString) {
        DoctorAdviceChangeModel model = new DoctorAdviceChangeModel();
        model.isSuccess = true;
        // Posted on the default EventBus before it is returned, so subscribers hear of it. The
        // failure path does not post.
        EventBus.getDefault().post(model);
        return model;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        DoctorAdviceChangeModel model = new DoctorAdviceChangeModel();
        model.isSuccess = false;
        return model;
    }
}
