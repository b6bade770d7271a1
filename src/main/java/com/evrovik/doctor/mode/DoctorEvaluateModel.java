/*
 * Wraps a DoctorEvaluate list that starts empty, so a list that was never filled reads as zero
 * entries.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.DoctorEvaluate;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取病人的评价
 */
public class DoctorEvaluateModel extends BaseModel {
	
	public List<DoctorEvaluate> evaluates = new ArrayList<DoctorEvaluate>();

}
