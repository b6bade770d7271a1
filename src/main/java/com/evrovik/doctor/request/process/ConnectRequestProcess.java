/*
 * Answers a connect request without reading the reply body.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.mode.ConnectModel;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

public class ConnectRequestProcess extends Process {

    /**
     * The patient given to the constructor, handed back in the success model so the receiver knows
     * which patient was connected.
     */
    private NewPatient newPatient;
    
    public ConnectRequestProcess(Context mContext,NewPatient newPatient) {
        super(mContext);
        this.newPatient=newPatient;
    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers,
            String responseString) {
        ConnectModel model=new ConnectModel();
        model.isSuccess=true;
        model.newPatient=newPatient;
        return model;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        // The failure model carries no patient.
        ConnectModel model=new ConnectModel();
        model.isSuccess=false;
        return model;
    }

}
