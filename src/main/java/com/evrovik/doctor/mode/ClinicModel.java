/*
 * Holds a list of Clinic entries, created empty, and a lastupdate value kept as a string.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.Clinic;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的诊所加载列表model
 * 
 */
public class ClinicModel extends BaseModel {

	private static final long serialVersionUID = 1L;
	public List<Clinic> clinics = new ArrayList<Clinic>();
	public String lastupdate;
}
