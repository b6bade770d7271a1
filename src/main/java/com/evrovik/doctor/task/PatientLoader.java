package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.request.RelatedPatientInGroupRequest;

import java.util.HashMap;

/**
 * Loads one page of ten patients of a grade: a grade is a patient group, so this is the group
 * member request with the level id as group id; the reply is posted as a RelatedPatientInGroupModel.
 */
public class PatientLoader extends RelatedPatientInGroupRequest {

	public PatientLoader(Context context, int pageIndex, String levelId, String loadDirection) {
		super(context, params(loadDirection), pageIndex * 10, Long.parseLong(levelId));
	}

	private static HashMap<String, Object> params(String loadDirection) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pullType", loadDirection);
		params.put("length", 10);
		return params;
	}
}
