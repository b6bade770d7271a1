/*
 * Response model for doctor advice: a Data holder with a count and an initially empty DoctorAdvice
 * list, plus a position starting at -1.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.DoctorAdvice;

import java.util.ArrayList;
import java.util.List;

/**
 * 医嘱数据
 */
public class DoctorAdviceModel extends BaseModel
{
	private static final long serialVersionUID = 1L;

	public class Data
	{
		public int count;
		public List<DoctorAdvice> doctorAdvices = new ArrayList<DoctorAdvice>();
	}

	public Data data = new Data();

	public int position = -1;
}
