/*
 * Holds the patients of one group with a count, and a position that starts at -1, below any valid
 * list index.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.NewPatient;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载或查询病人分组
 */
public class RelatedPatientInGroupModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	public int count;

	public int position = -1;

	public List<NewPatient> patients = new ArrayList<NewPatient>();
}
