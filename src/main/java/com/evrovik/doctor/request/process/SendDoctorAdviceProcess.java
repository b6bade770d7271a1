/*
 * Handles the reply to sending a doctor's advice: success closes the screen that started the
 * request and returns a successful DoctorAdviceChangeModel, while failure returns one flagged
 * unsuccessful.
 */
package com.evrovik.doctor.request.process;

import android.app.Activity;
import android.content.Context;

import com.evrovik.doctor.mode.DoctorAdviceChangeModel;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

public class SendDoctorAdviceProcess extends Process {	
	
	public SendDoctorAdviceProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers,
			String responseString) {
		DoctorAdviceChangeModel model =new DoctorAdviceChangeModel();
		model.isSuccess=true;
		((Activity) mContext).finish();
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		DoctorAdviceChangeModel model =new DoctorAdviceChangeModel();
		model.isSuccess=false;
		return model;
	}

}
