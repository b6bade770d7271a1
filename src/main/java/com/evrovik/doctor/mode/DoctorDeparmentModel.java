/*
 * Response model holding department names as strings in a list that starts empty.
 */
package com.evrovik.doctor.mode;

import java.util.ArrayList;
import java.util.List;

/** 医生科室列表 */
public class DoctorDeparmentModel extends BaseModel
{
	private static final long	serialVersionUID	= 1L;

	public List<String>	doctorDepartments	= new ArrayList<String>();
}
