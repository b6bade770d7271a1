/*
 * Response model with a doctor list and a list of position titles, both starting empty, plus one
 * positional string.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.Doctor;

import java.util.ArrayList;

/** 医生列表 */
public class DoctorModel extends BaseModel
{
	private static final long	serialVersionUID	= 1L;

	public String positional;
	public ArrayList<String> positionals =new ArrayList<String>();
	
	public ArrayList<Doctor> doctors = new ArrayList<Doctor>();
}
