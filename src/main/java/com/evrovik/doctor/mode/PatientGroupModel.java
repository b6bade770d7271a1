/*
 * Holds all patient groups with a count, and a position that starts at -1, below any valid list
 * index.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.PatientGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载所有病人分组
 *
 */
public class PatientGroupModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	public int count;

	public int position = -1;

	/**
	 * 病人分组列表
	 */
	public List<PatientGroup> patientGroups = new ArrayList<PatientGroup>();
}
