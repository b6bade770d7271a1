/*
 * Gathers attack records, symptom strings and detection records in three separate lists, plus two
 * int values, morning and night, that both start at 0.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.RecordAttack;
import com.evrovik.doctor.dao.RecordDetection;

import java.util.ArrayList;
import java.util.List;

/**
 * 异常模型
 * 
 */
public class RecordHistoryModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	public List<RecordAttack> attacks = new ArrayList<RecordAttack>();

	public List<String> symptoms = new ArrayList<String>();

	public List<RecordDetection> detections = new ArrayList<RecordDetection>();

	public int morning;

	public int night;
}
