/*
 * Holds a list of DoctorForumItem entries, created empty, and a tip string.
 */
package com.evrovik.doctor.mode;

import java.util.ArrayList;
import java.util.List;

/**
 *@desc 医生交流会
 */
public class DoctorForumModel extends BaseModel {
	public List<DoctorForumItem> doctorForumItems = new ArrayList<DoctorForumItem>();
	public String tip;
}
