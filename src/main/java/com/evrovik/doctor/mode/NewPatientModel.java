/*
 * Holds new patients: an inner Data object pairs a count with the patient list, both empty at
 * creation.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.NewPatient;

import java.util.ArrayList;
import java.util.List;

/**
 * 新病人
 */
public class NewPatientModel extends BaseModel {

	public Data data = new Data();

	public class Data {
		public int count;

		public List<NewPatient> newPatients = new ArrayList<NewPatient>();
	}

}
