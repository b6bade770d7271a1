/*
 * Holds group search results with the same fields as the full group list: a count, a position
 * starting at -1 and the groups.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.PatientGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询病人分组返回数据
 *
 */
public class PatientGroupSearchModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	public int count;

	public int position = -1;

	public List<PatientGroup> patientGroups = new ArrayList<PatientGroup>();
}
