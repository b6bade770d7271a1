/*
 * Carries a single ClassInfo reference, null until assigned.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.ClassInfo;

/**
 * classInfo详情
 * 
 */
public class ClassInfoModel extends BaseModel {
	
	public ClassInfo classInfo;


}
