/*
 * Response model holding position titles as strings in a list that starts empty.
 */
package com.evrovik.doctor.mode;

import java.util.ArrayList;
import java.util.List;

/** 医生职称列表 */
public class DoctorPositionModel extends BaseModel
{
	private static final long	serialVersionUID	= 1L;

	public List<String>	doctorPositions	= new ArrayList<String>();
}
