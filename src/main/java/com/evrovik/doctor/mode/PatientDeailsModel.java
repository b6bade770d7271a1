/*
 * Holds a request type string and a NewPatient, which stays null until set.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.NewPatient;

public class PatientDeailsModel extends BaseModel{

	public String type;//请求类型，分别为：patient和productname
	public NewPatient patient;
}
