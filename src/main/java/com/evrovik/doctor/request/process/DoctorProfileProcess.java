package com.evrovik.doctor.request.process;

import android.content.Context;

import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.UserInfoModel;
import com.evrovik.doctor.util.PUtil;

import org.apache.http.Header;

/**
 * Reads the doctor's profile as UserInfoRequestProcess does and keeps the fields the QR card shows
 * (name, sex, photo, position, department, hospital) in the preferences the card reads. The
 * profile is posted only when it gives the position, department and hospital: the card asks for
 * the profile again on every post while one of them is missing. A failure posts nothing either.
 */
public class DoctorProfileProcess extends UserInfoRequestProcess {

	public DoctorProfileProcess(Context mContext) {
		super(mContext, 0);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		UserInfoModel model = (UserInfoModel) super.onSuccess(statusCode, headers, responseString);
		PUtil store = PUtil.getInstance(mContext);
		save(store, "realname", model.realname);
		save(store, "sex", model.sex);
		save(store, "head", model.pimageurl);
		save(store, "doctor_position", model.position);
		save(store, "doctor_visit", model.department);
		save(store, "doctor_hospital", model.unit);
		if (isEmpty(model.position) || isEmpty(model.department) || isEmpty(model.unit)) {
			return null;
		}
		return model;
	}

	/** A failed request leaves the card as it is: nothing is posted. */
	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		return null;
	}

	private static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	private static void save(PUtil store, String key, String value) {
		if (value != null) {
			store.saveString(key, value);
		}
	}
}
