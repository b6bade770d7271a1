/*
 * Holds the daily monitoring records as a list of RecordDetection entries, which is empty when the
 * object is created.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.RecordDetection;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日监测模型
 * 
 */
public class RecordDetectionModel extends BaseModel {
	private static final long serialVersionUID = 1L;

	public List<RecordDetection> detections = new ArrayList<RecordDetection>();
}
